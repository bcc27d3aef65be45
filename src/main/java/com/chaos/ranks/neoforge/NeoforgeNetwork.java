/*
 * Registers the three rank-editor payloads on one SimpleChannel: OpenManager goes from server to
 * client and is handed to NeoforgeClient, while Save and Delete go from client to server and reach
 * RankServer with the sending player. Each message is encoded and decoded through its payload's
 * CODEC and handled on the main thread.
 */
package com.chaos.ranks.neoforge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankServer;

import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

public final class NeoforgeNetwork {
    private static final int VERSION = 2;
    // optional(): a side without the channel is accepted, as well as one at VERSION.
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ChaosRanks.id("editor_v2")).networkProtocolVersion(VERSION).optional().simpleChannel();

    public static void register() {
        // The indices 0, 1 and 2 identify each message type on the wire, so both sides must
        // register the same types under the same numbers.
        CHANNEL.messageBuilder(RankPayloads.OpenManager.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((p, buf) -> RankPayloads.OpenManager.CODEC.encode(buf, p))
                .decoder(RankPayloads.OpenManager.CODEC::decode)
                .consumerMainThread((p, ctx) -> NeoforgeClient.receive(p)).add();
        CHANNEL.messageBuilder(RankPayloads.Save.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, buf) -> RankPayloads.Save.CODEC.encode(buf, p))
                .decoder(RankPayloads.Save.CODEC::decode)
                .consumerMainThread((p, ctx) -> { if (ctx.getSender() != null) RankServer.save(ctx.getSender(), p); }).add();
        CHANNEL.messageBuilder(RankPayloads.Delete.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, buf) -> RankPayloads.Delete.CODEC.encode(buf, p))
                .decoder(RankPayloads.Delete.CODEC::decode)
                .consumerMainThread((p, ctx) -> { if (ctx.getSender() != null) RankServer.delete(ctx.getSender(), p); }).add();
        CHANNEL.build();
    }

    private NeoforgeNetwork() {}
}
