// Stand-in for the game's permission set of a command source.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(int permission);
}
