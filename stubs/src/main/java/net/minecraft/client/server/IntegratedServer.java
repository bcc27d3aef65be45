// Stand-in for the server that runs inside the client.
package net.minecraft.client.server;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path world, PrintStream out) {
        super(world, out);
    }
}
