// Example host's part of each loader: finding and starting the mod, and firing its events when the game does.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

interface Loader {
    void init(ClassLoader mods, Path mod) throws Exception;

    void commands(CommandDispatcher<CommandSourceStack> dispatcher);

    void started(MinecraftServer server);

    void joined(ServerPlayer player);

    Component chat(ServerPlayer sender, Component message);

    void tick();

    void disconnected();

    // Forge and NeoForge construct the class of the mod that carries their @Mod annotation.
    static Class<?> modClass(ClassLoader mods, Path mod, Class<? extends Annotation> annotation) throws Exception {
        Path root = Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod).getPath("/");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, mods);
                if (type.isAnnotationPresent(annotation)) {
                    // Returns the first annotated class the walk meets, whereas Forge and NeoForge
                    // construct each @Mod class in the jar.
                    return type;
                }
            }
        }
        throw new IllegalStateException("No class with @" + annotation.getName() + " in " + mod);
    }

    final class Fabric implements Loader {
        @Override
        public void init(ClassLoader mods, Path mod) throws Exception {
            // The entrypoints of fabric.mod.json: main, then client, as a client starts.
            try (var in = new InputStreamReader(mods.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
                for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                    ((ModInitializer) create(mods, main)).onInitialize();
                }
                for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) create(mods, client)).onInitializeClient();
                }
            }
        }

        private static Object create(ClassLoader mods, JsonElement entrypoint) throws Exception {
            // Each entry must be a plain class-name string; Fabric also accepts an object form
            // with adapter and value, and Class::member references.
            return Class.forName(entrypoint.getAsString(), true, mods).getConstructor().newInstance();
        }

        @Override
        public void commands(CommandDispatcher<CommandSourceStack> dispatcher) {
            // Passes null for the registry access that Fabric's CommandRegistrationCallback always
            // supplies.
            CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
        }

        @Override
        public void started(MinecraftServer server) {
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        }

        @Override
        public void joined(ServerPlayer player) {
            // Passes null where Fabric supplies a PacketSender for the joining player.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, player.level().getServer());
        }

        @Override
        public Component chat(ServerPlayer sender, Component message) {
            return ServerMessageDecoratorEvent.EVENT.invoker().decorate(sender, message);
        }

        @Override
        public void tick() {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
        }

        @Override
        public void disconnected() {
            Minecraft client = Minecraft.getInstance();
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getConnection(), client);
        }
    }

    final class Forge implements Loader {
        @Override
        public void init(ClassLoader mods, Path mod) throws Exception {
            modClass(mods, mod, net.minecraftforge.fml.common.Mod.class).getConstructor().newInstance();
        }

        @Override
        public void commands(CommandDispatcher<CommandSourceStack> dispatcher) {
            var event = new net.minecraftforge.event.RegisterCommandsEvent(dispatcher);
            net.minecraftforge.event.RegisterCommandsEvent.BUS.post(event);
        }

        @Override
        public void started(MinecraftServer server) {
            var event = new net.minecraftforge.event.server.ServerStartedEvent(server);
            net.minecraftforge.event.server.ServerStartedEvent.BUS.post(event);
        }

        @Override
        public void joined(ServerPlayer player) {
            var event = new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player);
            net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent.BUS.post(event);
        }

        @Override
        public Component chat(ServerPlayer sender, Component message) {
            var event = new net.minecraftforge.event.ServerChatEvent(sender, message);
            return net.minecraftforge.event.ServerChatEvent.BUS.post(event).getMessage();
        }

        @Override
        public void tick() {
            var event = new net.minecraftforge.event.TickEvent.ClientTickEvent.Post();
            net.minecraftforge.event.TickEvent.ClientTickEvent.Post.BUS.post(event);
        }

        @Override
        public void disconnected() {
            var event = new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut();
            net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut.BUS.post(event);
        }
    }

    final class Neoforge implements Loader {
        private final IEventBus bus = NeoForge.EVENT_BUS;

        @Override
        public void init(ClassLoader mods, Path mod) throws Exception {
            IEventBus modBus = BusBuilder.builder().build();
            // Only a constructor taking exactly an IEventBus is tried, whereas NeoForge also
            // accepts constructors with a ModContainer or Dist, or none.
            modClass(mods, mod, net.neoforged.fml.common.Mod.class).getConstructor(IEventBus.class).newInstance(modBus);
            modBus.post(new RegisterPayloadHandlersEvent());
        }

        @Override
        public void commands(CommandDispatcher<CommandSourceStack> dispatcher) {
            bus.post(new net.neoforged.neoforge.event.RegisterCommandsEvent(dispatcher));
        }

        @Override
        public void started(MinecraftServer server) {
            bus.post(new net.neoforged.neoforge.event.server.ServerStartedEvent(server));
        }

        @Override
        public void joined(ServerPlayer player) {
            bus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
        }

        @Override
        public Component chat(ServerPlayer sender, Component message) {
            return bus.post(new net.neoforged.neoforge.event.ServerChatEvent(sender, message)).getMessage();
        }

        @Override
        public void tick() {
            bus.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Post());
        }

        @Override
        public void disconnected() {
            bus.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
        }
    }
}
