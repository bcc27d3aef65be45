// Stand-in for the game's entity types.
package net.minecraft.world.entity;

public final class EntityTypes {
    public static final Object ARMOR_STAND = "armor_stand";
}
