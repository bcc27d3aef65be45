// Stand-in for the server's world.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return new GameRules();
    }

    public boolean addFreshEntity(Entity entity) {
        // Always true; the entity is not added to any world.
        return true;
    }
}
