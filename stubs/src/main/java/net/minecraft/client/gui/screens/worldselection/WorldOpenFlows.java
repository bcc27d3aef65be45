// Stand-in for the client's world opening; the stand-in has no worlds to open.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    public void openWorld(String name, Runnable onCancel) {
    }

    public void createFreshLevel(String name, LevelSettings settings, WorldOptions options,
            Function<RegistryAccess, Object> dimensions, Screen parent) {
    }
}
