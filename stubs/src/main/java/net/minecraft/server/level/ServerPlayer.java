// Stand-in for the server's player: its connection, permissions and messages.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, GameProfile profile, Connection connection) {
        super(profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this, connection);
        connection.player = this;
    }

    public ServerLevel level() {
        // Always the overworld here; the game returns whichever level the player is in.
        return server.overworld();
    }

    // An operator has every permission, anyone else none.
    public PermissionSet permissions() {
        return permission -> server.getPlayerList().isOp(new NameAndId(getGameProfile()));
    }

    public void sendSystemMessage(Component message) {
        server.out.println("[to " + getScoreboardName() + "] " + message.getString());
    }
}
