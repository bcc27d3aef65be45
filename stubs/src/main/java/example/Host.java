// Example host: plays the game client with its integrated server and one loader (fabric, forge or neoforge)
// for a mod jar, driven by lines of text. Usage: Host LOADER MOD_JAR WORLD_FOLDER < lines
package example;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.scores.PlayerTeam;

public class Host {
    private final Minecraft client = Minecraft.getInstance();
    private final PrintStream out;
    private final Loader loader;
    private IntegratedServer server;
    private CommandDispatcher<CommandSourceStack> dispatcher;

    public static void main(String[] args) throws Exception {
        Host host = new Host(args[0], Path.of(args[1]), System.out);
        host.start(Path.of(args[2]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + e.getMessage());
            }
        }
        host.stop();
    }

    // Loads the mod (a jar or a class folder) in a class loader of its own and initialises it as the loader does.
    public Host(String loaderName, Path mod, PrintStream out) throws Exception {
        this.out = out;
        this.loader = switch (loaderName) {
            case "fabric" -> new Loader.Fabric();
            case "forge" -> new Loader.Forge();
            case "neoforge" -> new Loader.Neoforge();
            default -> throw new IllegalArgumentException("Unknown loader " + loaderName);
        };
        ClassLoader mods = new URLClassLoader(new URL[] {mod.toUri().toURL()}, Host.class.getClassLoader());
        loader.init(mods, mod);
    }

    // Starts a server on the world folder: commands register, then the server-started event fires.
    public void start(Path world) throws Exception {
        Files.createDirectories(world);
        server = new IntegratedServer(world, out);
        client.singleplayerServer = server;
        dispatcher = new CommandDispatcher<>();
        loader.commands(dispatcher);
        loader.started(server);
    }

    /**
     * Leaves and detaches the server without firing the server-stopping events that loaders raise
     * when a world closes.
     */
    public void stop() {
        leave();
        client.singleplayerServer = null;
    }

    public void run(String line) {
        String[] words = line.trim().split(" ");
        int colon = line.indexOf(": ");
        if (line.startsWith("join ")) {
            join(words[1], words.length < 3 || !words[2].equals("vanilla"));
        } else if (line.startsWith("op ") || line.startsWith("deop ")) {
            NameAndId player = new NameAndId(profile(words[1]));
            if (words[0].equals("op")) {
                // Only the operator list changes, whereas Minecraft's op also resends the player's
                // command tree.
                server.getPlayerList().op(player);
            } else {
                server.getPlayerList().deop(player);
            }
        } else if (line.startsWith("/")) {
            command(null, line.substring(1));
        } else if (line.startsWith("suggest ") && colon > 0) {
            CommandSourceStack source = new CommandSourceStack(server, player(line.substring(8, colon)));
            var list = dispatcher.getCompletionSuggestions(
                    dispatcher.parse(line.substring(colon + 3), source)).join().getList();
            out.println("[suggestions] " + list.stream().map(Suggestion::getText).collect(Collectors.joining(" ")));
        } else if (colon > 0 && line.startsWith("/", colon + 2)) {
            command(player(line.substring(0, colon)), line.substring(colon + 3));
        } else if (colon > 0) {
            chat(player(line.substring(0, colon)), line.substring(colon + 2));
        } else if (line.equals("teams")) {
            for (PlayerTeam team : server.getScoreboard().getPlayerTeams()) {
                out.println("[team] " + team.getName() + " display=\"" + team.getDisplayName().getString()
                        + "\" prefix=\"" + team.getPlayerPrefix().getString() + "\" members=" + team.getPlayers());
            }
        } else if (client.gui.screen() == null
                && Stream.of("screen", "click", "type", "scroll").anyMatch(words[0]::equals)) {
            out.println("[screen] none");
        } else if (line.equals("screen")) {
            printScreen(client.gui.screen());
        } else if (words[0].equals("click")) {
            client.gui.screen().mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]),
                    Double.parseDouble(words[2]), new MouseButtonInfo(0, 0)), false);
        } else if (words[0].equals("type") && client.gui.screen().getFocused() instanceof EditBox box) {
            box.insertText(line.substring(5));
        } else if (words[0].equals("scroll")) {
            client.gui.screen().mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0,
                    Double.parseDouble(words[3]));
        } else if (!line.isBlank()) {
            out.println("[host] not understood: " + line);
        }
        // Fires one end-of-client-tick event per input line, whereas the game ticks twenty times a
        // second whether or not anything is typed.
        loader.tick();
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return player;
    }

    // A player from the local client (one at a time) or from a client without the mod.
    private void join(String name, boolean local) {
        Connection connection = new Connection(local);
        ServerPlayer player = new ServerPlayer(server, profile(name), connection);
        if (local) {
            leave();
            client.player = new LocalPlayer(player.getGameProfile(), new ClientPacketListener(connection));
        }
        server.getPlayerList().getPlayers().add(player);
        loader.joined(player);
    }

    private void leave() {
        if (client.player != null) {
            loader.disconnected();
            client.gui.setScreen(null);
            server.getPlayerList().getPlayers().remove(client.getConnection().getConnection().player);
            client.player = null;
        }
    }

    private void command(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(server, player));
        } catch (CommandSyntaxException e) {
            // Sends only the exception text as a plain message, whereas Minecraft shows command
            // failures in red and adds a line marking where parsing failed.
            Component error = Component.literal(e.getMessage());
            if (player == null) {
                server.sendSystemMessage(error);
            } else {
                player.sendSystemMessage(error);
            }
        }
    }

    // Every client reads a chat line as "<name> message", the name formatted by the sender's team.
    private void chat(ServerPlayer sender, String text) {
        Component message = loader.chat(sender, Component.literal(text));
        PlayerTeam team = server.getScoreboard().getPlayersTeam(sender.getScoreboardName());
        Component name = Component.literal(sender.getScoreboardName());
        Component line = Component.translatableWithFallback("chat.type.text", "<%s> %s",
                team == null ? name : team.getFormattedName(name), message);
        // Delivers the line to each player as a system message, where Minecraft sends a player
        // chat message.
        server.getPlayerList().getPlayers().forEach(player -> player.sendSystemMessage(line));
    }

    private void printScreen(Screen screen) {
        out.println("[screen] " + screen.getTitle().getString());
        for (AbstractWidget widget : screen.children()) {
            String text = widget instanceof EditBox box ? "value=\"" + box.getValue() + "\""
                    : "\"" + widget.getMessage().getString() + "\"";
            out.println("  " + widget.getClass().getSimpleName() + " " + widget.getX() + "," + widget.getY() + " "
                    + widget.getWidth() + "x" + widget.getHeight() + " " + text + (widget.active ? "" : " inactive"));
        }
        screen.extractRenderState(new GuiGraphicsExtractor(), -1, -1, 0);
    }
}
