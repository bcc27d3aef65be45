// Stand-in for the game's server: one world folder, its scoreboard and players; prints what it sends.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    public final PrintStream out;
    private final Path world;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);

    public MinecraftServer(Path world, PrintStream out) {
        this.world = world;
        this.out = out;
    }

    public Path getWorldPath(LevelResource resource) {
        return world.resolve(resource.id());
    }

    public ServerScoreboard getScoreboard() {
        return scoreboard;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread; the game queues it for the server thread
        // unless the caller is already on it.
        task.run();
    }

    public void sendSystemMessage(Component message) {
        out.println("[to Server] " + message.getString());
    }
}
