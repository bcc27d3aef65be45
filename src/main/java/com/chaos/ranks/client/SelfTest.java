package com.chaos.ranks.client;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.Lang;
import com.chaos.ranks.badge.BadgeRenderer;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.platform.Services;
import com.chaos.ranks.rank.RankDef;
import com.chaos.ranks.rank.RankStore;
import com.chaos.ranks.rank.RankTeams;
import com.chaos.ranks.server.RankServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.AccessibilityOnboardingScreen;
import net.minecraft.client.gui.screens.BackupConfirmScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Guion de prueba visual, activo cuando existe la propiedad {@code chaosranks.selftest}.
 *
 * Abre (o crea, plano y en creativo) el mundo "selftest", prueba la lista de jugadores, el rango
 * automático de OP, el renombrado de un rango por red, el espaciado del chat, el menú de rangos,
 * el borrado por red y el nametag de un armorstand "Steve" desde varias posiciones.
 *
 * Capturas (→ selftest_NOMBRE.png en el directorio del juego, con prefijo small_ si se activa
 * {@code chaosranks.selftest.small}):
 *   join     — recién entrado, sin abrir el menú
 *   tab      — lista de jugadores con un objetivo de prueba
 *   chat     — mensajes seguidos con insignia
 *   menu_*   — cada pestaña del menú de rangos
 *   nametag_N— el nametag del armorstand desde la posición N
 */
public final class SelfTest {

    private SelfTest() {
    }

    /**
     * Any value, including an empty one, turns the script on.
     */
    public static boolean enabled() {
        return System.getProperty("chaosranks.selftest") != null;
    }

    /** Índice de tick dentro del guion; -1 hasta que la jugadora esté en el mundo. */
    private static int ticks = -1;

    public static void tick(Minecraft mc) {
        // Replaces the onboarding screen with the title screen, because the opening branch below
        // only triggers from TitleScreen.
        if (mc.gui.screen() instanceof AccessibilityOnboardingScreen) {
            mc.gui.setScreen(new TitleScreen());
        }
        // Desde el título: abrir el mundo selftest si ya existe, o crearlo si no.
        if (!openingWorld && mc.getSingleplayerServer() == null && mc.gui.screen() instanceof TitleScreen) {
            // Set before opening so that only one open or create is ever attempted; it is never
            // reset.
            openingWorld = true;
            if (Files.exists(mc.gameDirectory.toPath().resolve("saves/selftest/level.dat"))) {
                mc.createWorldOpenFlows().openWorld("selftest", () -> mc.gui.setScreen(new TitleScreen()));
            } else {
                mc.createWorldOpenFlows().createFreshLevel("selftest",
                        new LevelSettings("ChaosRanks selftest", GameType.CREATIVE,
                                new LevelSettings.DifficultySettings(Difficulty.PEACEFUL, false, false), true,
                                WorldDataConfiguration.DEFAULT),
                        new WorldOptions(83L, false, false),
                        registries -> registries.lookupOrThrow(Registries.WORLD_PRESET).getOrThrow(WorldPresets.FLAT)
                                .value().createWorldDimensions(),
                        new TitleScreen());
            }
        }
        // Only acts while a world is being opened by this script.
        if (openingWorld && mc.gui.screen() instanceof BackupConfirmScreen screen) {
            // Si aparece el aviso de backup, pulsar el botón que lo salta.
            String proceed = Component.translatable("selectWorld.backupJoinSkipButton").getString();
            screen.children().stream()
                    .filter(child -> child instanceof Button button && button.getMessage().getString().equals(proceed))
                    .findFirst().ifPresent(child -> ((Button) child).onPress(new MouseButtonInfo(0, 0)));
        }
        if (mc.player == null && mc.gui.screen() != null) {
            String screen = mc.gui.screen().getClass().getName();
            // Logs only when the waiting screen's class changes, not on every tick.
            if (!screen.equals(waitingScreen)) {
                waitingScreen = screen;
                ChaosRanks.LOGGER.info("[selftest] waiting screen={}", screen);
            }
        }
        // Ticks stays at -1 until the player, the level and the integrated server all exist; the
        // first counted tick is 0.
        if (mc.player == null || mc.level == null || mc.getSingleplayerServer() == null) {
            return;
        }
        // Que perder el foco no pause el juego durante el guion.
        mc.options.pauseOnLostFocus = false;

        IntegratedServer singleplayerServer = mc.getSingleplayerServer();
        // Captured on every tick so that server-side lambdas can look the player up by UUID.
        playerId = mc.player.getUUID();
        ticks++;
        switch (ticks) {
            // Recién entrado, sin abrir el menú.
            case 30 -> mc.player.connection.sendChat("recien entrado, sin tocar nada");
            case 45 -> shot(mc, "join");
            // Objetivo de prueba en la lista de jugadores, y OP para la captura de la lista.
            case 48 -> singleplayerServer.execute(() -> {
                ServerScoreboard board = singleplayerServer.getScoreboard();
                Objective objective = board.getObjective("selftest_tab");
                // The objective is reused if it already exists, since an existing selftest world
                // is reopened instead of recreated.
                if (objective == null) {
                    objective = board.addObjective("selftest_tab", ObjectiveCriteria.DUMMY,
                            Component.literal("Tab"), ObjectiveCriteria.RenderType.INTEGER, true, null);
                }
                board.setDisplayObjective(DisplaySlot.LIST, objective);
                singleplayerServer.getPlayerList().op(new NameAndId(player(singleplayerServer).getGameProfile()));
            });
            // Mantener pulsada la tecla de la lista
            case 52 -> mc.options.keyPlayerList.setDown(true);
            case 58 -> shot(mc, "tab");
            case 59 -> {
                mc.options.keyPlayerList.setDown(false);
                // Releases the key and clears the list slot so later captures show no objective.
                singleplayerServer.execute(() -> singleplayerServer.getScoreboard().setDisplayObjective(DisplaySlot.LIST, null));
            }
            case 60 -> singleplayerServer.execute(() -> setup(singleplayerServer));
            case 80 -> mc.player.connection.sendChat("soy OP: rango de OP automatico");
            case 84 -> singleplayerServer.execute(() ->
                    singleplayerServer.getPlayerList().deop(new NameAndId(player(singleplayerServer).getGameProfile())));
            case 88 -> mc.player.connection.sendChat("sin OP: vuelvo al rango por defecto");
            // OP de nuevo y rango owner asignado.
            case 92 -> singleplayerServer.execute(() -> {
                singleplayerServer.getPlayerList().op(new NameAndId(player(singleplayerServer).getGameProfile()));
                RankStore.assign(player(singleplayerServer).getUUID(), "owner");
                RankTeams.sync(singleplayerServer);
            });
            // Renombrar owner a JEFE desde el cliente, por la red.
            case 96 -> {
                RankDef d = RankStore.get("owner").copy();
                d.label = "JEFE";
                d.separator = "->";
                d.separatorColor = 0xFFC300;
                d.messageColor = 0xFFE14D;
                d.nameRgb = 0xFF6FB5;
                d.nameBold = true;
                // Sends the store's current revision with the edited definition. Later steps look
                // the rank up as "jefe", not "owner".
                Services.PLATFORM.sendToServer(new RankPayloads.Save(d, "owner", RankStore.revision()));
            }
            case 100 -> mc.gui.setScreen(null);
            case 103 -> {
                mc.player.connection.sendChat("renombrado: ahora soy JEFE");
                ChaosRanks.LOGGER.info("[selftest] owner={} jefe={}", RankStore.get("owner") != null, RankStore.get("jefe") != null);
            }
            // Tres mensajes seguidos con insignia, para revisar el espaciado del chat.
            case 104 -> singleplayerServer.execute(() -> {
                RankDef current = RankStore.get("jefe");
                for (int index = 1; index <= 3; index++) {
                    player(singleplayerServer).sendSystemMessage(
                            Component.empty()
                                    .append(BadgeRenderer.build(current))
                                    .append(" Spacing check " + index)
                    );
                }
            });
            case 110 -> shot(mc, "chat");
            // Comprobar por reflexión la altura de fila del chat: 14 * (1 + chatLineSpacing),
            // y 21 px con el espaciado a 0.5.
            case 111 -> {
                try {
                    Method getLineHeight = ChatComponent.class.getDeclaredMethod("getLineHeight");
                    getLineHeight.setAccessible(true);
                    int defaultRowHeight = (Integer) getLineHeight.invoke(mc.gui.hud.getChat());
                    // Truncated to int: spacing 0 gives 14, and spacing 0.5 gives 21.
                    int expectedDefault = (int) (ChatSpacing.ROW_HEIGHT * (1.0 + mc.options.chatLineSpacing().get()));
                    if (defaultRowHeight != expectedDefault) {
                        throw new AssertionError("Chat row height mismatch: " + defaultRowHeight);
                    }
                    // The badge and gap values are only logged constants; nothing checks them.
                    ChaosRanks.LOGGER.info("[selftest] chat spacing PASS: row={} badge={} gap={}",
                            defaultRowHeight, ChatSpacing.BADGE_HEIGHT, ChatSpacing.GAP);

                    double originalSpacing = mc.options.chatLineSpacing().get();
                    mc.options.chatLineSpacing().set(0.5);
                    int expandedRowHeight = (Integer) getLineHeight.invoke(mc.gui.hud.getChat());
                    // Restores the player's spacing before the assertion below, so a failure does
                    // not leave 0.5 in the options.
                    mc.options.chatLineSpacing().set(originalSpacing);
                    if (expandedRowHeight != 21) {
                        throw new AssertionError("Chat spacing setting not preserved");
                    }
                    ChaosRanks.LOGGER.info("[selftest] custom chat spacing PASS: row={}", expandedRowHeight);
                } catch (ReflectiveOperationException error) {
                    throw new AssertionError(error);
                }
            }
            case 115 -> singleplayerServer.execute(() -> RankServer.open(player(singleplayerServer), "jefe"));
            // Con la propiedad small, escala de GUI 3 para probar el menú en una pantalla chica.
            case 117 -> {
                // Boolean.getBoolean is true only when the property is exactly "true", ignoring
                // case.
                if (Boolean.getBoolean("chaosranks.selftest.small")) {
                    mc.options.guiScale().set(3);
                    mc.resizeGui();
                }
            }
            // Clic en el botón de negrita por coordenadas de pantalla escaladas: debe alternarlo.
            case 125 -> {
                // Runs only with the small property and only while the rank menu is open.
                if (Boolean.getBoolean("chaosranks.selftest.small") && mc.gui.screen() instanceof RankManagerScreen editor) {
                    double scale = MenuGeometry.scale(editor.width, editor.height);
                    String off = Lang.tr("button.bold", Lang.yesNo(false)).getString();
                    // orElseThrow fails the script if no button shows bold as "no", for example
                    // when the menu opened with bold already on.
                    Button toggle = (Button) editor.children().stream()
                            .filter(child -> child instanceof Button button && button.getMessage().getString().equals(off))
                            .findFirst().orElseThrow();
                    // Button bounds are in menu coordinates. Multiplying by scale gives the screen
                    // position of the button centre. This only runs after tick 117 has set GUI
                    // scale 3.
                    if (!editor.mouseClicked(new MouseButtonEvent((toggle.getX() + toggle.getWidth() / 2.0) * scale,
                            (toggle.getY() + toggle.getHeight() / 2.0) * scale, new MouseButtonInfo(0, 0)), false)) {
                        throw new AssertionError("Scaled click was not handled");
                    }
                    String on = Lang.tr("button.bold", Lang.yesNo(true)).getString();
                    if (editor.children().stream().noneMatch(child ->
                            child instanceof Button button && button.getMessage().getString().equals(on))) {
                        throw new AssertionError("Scaled click did not toggle bold");
                    }
                    ChaosRanks.LOGGER.info("[selftest] scaled input PASS at {}x{}, scale={}", editor.width, editor.height, scale);
                }
            }
            case 130 -> shot(mc, "menu_label");
            case 132 -> tab(mc, 1);
            case 140 -> shot(mc, "menu_icon");
            case 142 -> tab(mc, 2);
            case 150 -> shot(mc, "menu_colors");
            case 152 -> tab(mc, 3);
            case 160 -> shot(mc, "menu_chat");
            case 165 -> mc.gui.setScreen(null);
            // Rango temporal para probar el borrado a través de la red.
            case 166 -> singleplayerServer.execute(() -> {
                rank("network_delete", "DELETE", "star", 0xFF3B3B, 0xFFFFFF, null, 1);
            });
            // Sent from the client. Tick 174 checks the result five ticks later, which leaves time
            // for the server round trip and the sync back.
            case 169 -> Services.PLATFORM.sendToServer(new RankPayloads.Delete("network_delete",
                    RankStore.revision()));
            case 174 -> {
                if (RankStore.get("network_delete") != null) {
                    throw new AssertionError("Network delete failed");
                }
                mc.gui.setScreen(null);
                ChaosRanks.LOGGER.info("[selftest] network delete PASS");
            }
        }

        // Rodear el armorstand: cada 20 ticks una posición nueva (la primera a 6 bloques, las
        // siguientes a 1.6 girando de a 20°), mirando al nametag y con captura en el tick 18.
        if (ticks >= 170 && ticks < 300) {
            // Step runs 0 to 6 over ticks 170 to 299. Step 0 stands 6 blocks away at -60°; steps 1
            // to 6 stand 1.6 blocks away at -40°, -20°, 0°, 20°, 40° and 60°.
            int step = (ticks - 170) / 20;
            double dist = step == 0 ? 6.0 : 1.6;
            double angle = Math.toRadians((step - 1) * 20 - 40);
            double px = standX + Math.sin(angle) * dist;
            double pz = standZ + Math.cos(angle) * dist;
            double eye = mc.player.getEyeHeight();
            // The target height is 2.2 blocks above the stand's feet. The teleport below
            // puts the eye 0.1 above this height.
            double ty = standY + 2.2;
            // Teleportar al empezar cada posición.
            if ((ticks - 170) % 20 == 0) {
                singleplayerServer.execute(() ->
                        player(singleplayerServer).teleportTo(px, ty - eye + 0.1, pz));
            }
            // Mirar hacia la altura del nametag.
            double dx = standX - mc.player.getX();
            double dz = standZ - mc.player.getZ();
            double dy = ty - mc.player.getEyeY();
            // With Minecraft's yaw, 0° faces +Z. A stand straight ahead along -Z (dx 0, dz
            // negative) gives 180°.
            mc.player.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
            // Pitch is negative when looking up, so a nametag above the eye (dy > 0) gives a
            // negative value.
            mc.player.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            // Captures fall 18 ticks after each teleport, at ticks 188, 208 and so on up to 288.
            // Tick 308 is past the loop's 300 limit, so step 6 gets no nametag capture.
            if ((ticks - 170) % 20 == 18) {
                shot(mc, "nametag_" + step);
            }
        }
        // Closes the client after the orbit loop ends at tick 299.
        if (ticks == 305) {
            mc.stop();
        }
    }

    private static String waitingScreen = "";
    private static boolean openingWorld;
    private static UUID playerId;
    private static double standX;
    private static double standY;
    private static double standZ;

    private static void tab(Minecraft mc, int index) {
        if (mc.gui.screen() instanceof RankManagerScreen screen) {
            screen.showTab(index);
        }
    }

    /**
     * Returns whatever the player list gives for playerId; callers use the result without a null
     * check.
     */
    private static ServerPlayer player(MinecraftServer server) {
        return server.getPlayerList().getPlayer(playerId);
    }

    private static void setup(MinecraftServer server) {
        ServerPlayer p = player(server);
        ServerLevel level = p.level();
        server.getPlayerList().op(new NameAndId(p.getGameProfile()));
        // Freezes the time of day so every capture is taken under the same light.
        level.getGameRules().set(GameRules.ADVANCE_TIME, false, server);
        // Priority is the last argument. The badges in the message loop below are labelled
        // "Jugador" plus that number.
        rank("owner", "OWNER", "crown", 0xFF3B3B, 0xFFFFFF, 0x6B0F14, 99);
        rank("admin", "ADMIN", "shield", 0xB3131B, 0xFFFFFF, null, 90);
        rank("staff", "STAFF", "hammer", 0xFF8A1F, 0xFFFFFF, 0x7A3A00, 80);
        rank("moderator", "MODERATOR", "eye", 0x9B36E8, 0xFFFFFF, 0x3B2A5C, 70);
        rank("legendary", "LEGENDARY", "dragon", 0xFFC300, 0xFFFFFF, 0x8A5A00, 50);
        rank("diamond", "DIAMOND", "diamond", 0x3FD8EA, 0x0E3A44, 0x1599B0, 45);
        rank("vip", "VIP+", "plus", 0x2F5BFF, 0xFFFFFF, 0x1E1E1E, 40);
        rank("youtube", "YOUTUBE", "youtube", 0xFF0000, 0xFFFFFF, null, 30);
        rank("twitch", "TWITCH", "twitch", 0x9146FF, 0xFFFFFF, null, 30);
        rank("member", "MEMBER", "person", 0x7A7A7A, 0xFFFFFF, null, 1);

        // Runs before RankTeams.sync, so the team sync sees this assignment.
        RankStore.assign(p.getUUID(), null);
        RankTeams.sync(server);
        for (RankDef d : RankStore.ranks()) {
            p.sendSystemMessage(Component.empty().append(BadgeRenderer.build(d)).append(" Jugador" + d.priority));
        }

        // Places the stand 5 blocks along -Z from the player, at the player's height; the nametag
        // orbit is centred here.
        standX = p.getX();
        standY = p.getY();
        standZ = p.getZ() - 5;
        ArmorStand stand = new ArmorStand(EntityTypes.ARMOR_STAND, level);
        stand.setPos(standX, standY, standZ);
        stand.setCustomName(Component.literal("Steve"));
        stand.setCustomNameVisible(true);
        stand.setNoGravity(true);
        level.addFreshEntity(stand);
        // El armorstand entra al mismo team que la jugadora.
        server.getScoreboard().addPlayerToTeam(stand.getStringUUID(),
                server.getScoreboard().getPlayersTeam(p.getScoreboardName()));
        ChaosRanks.LOGGER.info("[selftest] rangos creados");
    }

    private static void rank(String id, String label, String icon, int bg, int text, Integer frame, int priority) {
        RankDef d = new RankDef();
        d.id = id;
        d.label = label;
        d.icon = icon;
        d.bgColor = bg;
        d.textColor = text;
        // The icon color always matches the text color here.
        d.iconColor = text;
        // Frame may be null, as for admin, youtube, twitch, member and network_delete.
        d.frameColor = frame;
        d.priority = priority;
        RankStore.put(d);
    }

    private static void shot(Minecraft mc, String name) {
        // Same name scheme for every capture, with the optional small_ prefix, written into the
        // game directory.
        Screenshot.grab(mc.gameDirectory,
                "selftest_" + (Boolean.getBoolean("chaosranks.selftest.small") ? "small_" : "") + name + ".png",
                mc.gameRenderer.mainRenderTarget(), 1,
                msg -> ChaosRanks.LOGGER.info("[selftest] {}", msg.getString()));
    }
}
