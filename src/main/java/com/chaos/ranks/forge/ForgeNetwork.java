/*
 * Defines one Forge channel for the rank editor and registers how its three message types are
 * encoded, decoded and handled. OpenManager goes from server to client and is handed to
 * ForgeClient. Save and Delete go from client to server and are passed to RankServer with the
 * sending player. All handlers run on the main thread. register adds every message type and then
 * builds the channel, and ForgeRanks calls it from its constructor.
 */
package com.chaos.ranks.forge;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.net.RankPayloads;
import com.chaos.ranks.server.RankServer;

import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

public final class ForgeNetwork {
    /**
     * Both sides must agree on protocol version 2. optional lets a peer without this channel still
     * connect, and ForgePlatform.canSend reports whether the remote side has it.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ChaosRanks.id("editor_v2"))
            .networkProtocolVersion(2)
            .optional()
            .simpleChannel();

    private ForgeNetwork() {}

    public static void register() {
        CHANNEL.messageBuilder(RankPayloads.OpenManager.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buffer) -> RankPayloads.OpenManager.CODEC.encode(buffer, payload))
                .decoder(RankPayloads.OpenManager.CODEC::decode)
                .consumerMainThread((payload, context) -> ForgeClient.receive(payload))
                .add();
        CHANNEL.messageBuilder(RankPayloads.Save.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder((payload, buffer) -> RankPayloads.Save.CODEC.encode(buffer, payload))
                .decoder(RankPayloads.Save.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // getSender is null when the message did not arrive from a player connection,
                    // and such messages are dropped.
                    if (context.getSender() != null) {
                        RankServer.save(context.getSender(), payload);
                    }
                })
                .add();
        CHANNEL.messageBuilder(RankPayloads.Delete.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder((payload, buffer) -> RankPayloads.Delete.CODEC.encode(buffer, payload))
                .decoder(RankPayloads.Delete.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    if (context.getSender() != null) {
                        RankServer.delete(context.getSender(), payload);
                    }
                })
                .add();
        // Called only after all three message types are added.
        CHANNEL.build();
    }
}
