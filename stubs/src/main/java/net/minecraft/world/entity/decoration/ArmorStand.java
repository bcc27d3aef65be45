// Stand-in for the game's armor stand.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ArmorStand extends Entity {
    public ArmorStand(Object type, ServerLevel level) {
        // Type and level are ignored.
        super(UUID.randomUUID());
    }
}
