// Stand-in for the game's connection between a client and the server.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    // Whether the client at the other end has this mod.
    public final boolean modded;
    public ServerPlayer player;

    public Connection(boolean modded) {
        this.modded = modded;
    }
}
