// Stand-in for the data packs of a new world.
package net.minecraft.world.level;

public class WorldDataConfiguration {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
