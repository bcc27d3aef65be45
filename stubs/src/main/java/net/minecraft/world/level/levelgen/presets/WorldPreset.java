// Stand-in for a world preset.
package net.minecraft.world.level.levelgen.presets;

public class WorldPreset {
    public Object createWorldDimensions() {
        return null;
    }
}
