// Stand-in for the game client: its screen, options and local player; it draws nothing.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final Options options = new Options();
    public final File gameDirectory = new File(".");
    public final GameRenderer gameRenderer = new GameRenderer();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public Object level;
    public IntegratedServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // Tasks run at once: the stand-in has one thread.
    public void execute(Runnable task) {
        task.run();
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * Does nothing here; the game recomputes the GUI scale and lays the open screen out again.
     */
    public void resizeGui() {
    }

    /**
     * Does nothing here, where the game would shut the client down.
     */
    public void stop() {
    }
}
