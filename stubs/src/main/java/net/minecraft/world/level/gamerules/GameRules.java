// Stand-in for the game's rules.
package net.minecraft.world.level.gamerules;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Object ADVANCE_TIME = "advance_time";

    /**
     * Does nothing here.
     */
    public void set(Object rule, Object value, MinecraftServer server) {
    }
}
