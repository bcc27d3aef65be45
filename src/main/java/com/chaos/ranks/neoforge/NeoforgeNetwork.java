package com.chaos.ranks.neoforge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankServer;

import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NeoforgeNetwork {
    private static final String VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(ChaosRanks.id("editor_v2")).networkProtocolVersion(() -> VERSION)
            .clientAcceptedVersions(v -> v.equals(VERSION) || v.equals(NetworkRegistry.ABSENT))
            .serverAcceptedVersions(v -> v.equals(VERSION) || v.equals(NetworkRegistry.ABSENT)).simpleChannel();

    public static void register() {
        // The indices 0, 1 and 2 identify each message on the wire and must match on both sides.
        CHANNEL.messageBuilder(RankPayloads.OpenManager.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((p, buf) -> RankPayloads.OpenManager.CODEC.encode(buf, p))
                .decoder(RankPayloads.OpenManager.CODEC::decode)
                .consumerMainThread((p, ctx) -> NeoforgeClient.receive(p)).add();
        CHANNEL.messageBuilder(RankPayloads.Save.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, buf) -> RankPayloads.Save.CODEC.encode(buf, p))
                .decoder(RankPayloads.Save.CODEC::decode)
                .consumerMainThread((p, ctx) -> { if (ctx.get().getSender() != null) RankServer.save(ctx.get().getSender(), p); }).add();
        CHANNEL.messageBuilder(RankPayloads.Delete.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, buf) -> RankPayloads.Delete.CODEC.encode(buf, p))
                .decoder(RankPayloads.Delete.CODEC::decode)
                .consumerMainThread((p, ctx) -> { if (ctx.get().getSender() != null) RankServer.delete(ctx.get().getSender(), p); }).add();
    }

    private NeoforgeNetwork() {}
}
