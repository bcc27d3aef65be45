// Stand-in for the game's entity: an id and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final UUID uuid;
    private double x, y, z;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getEyeHeight() {
        // Fixed for every entity; the game's height depends on type and pose.
        return 1.62F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /**
     * This and the setters below store nothing.
     */
    public void setYRot(float yaw) {
    }

    public void setXRot(float pitch) {
    }

    public void setCustomName(Component name) {
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public void setNoGravity(boolean noGravity) {
    }
}
