/*
 * Forwards Forge client events to ChaosRanksClient: each post-phase client tick calls tick,
 * logging out of a server calls disconnected, and OpenManager payloads delivered by ForgeNetwork
 * go to receive.
 */
package com.chaos.ranks.forge;

import com.chaos.ranks.client.ChaosRanksClient;
import com.chaos.ranks.net.RankPayloads;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;

public final class ForgeClient {
    private ForgeClient() {}

    /**
     * Adds client-only listeners, so ForgeRanks calls this only when running on the client
     * distribution.
     */
    public static void register() {
        TickEvent.ClientTickEvent.Post.BUS.addListener(ForgeClient::tick);
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(ForgeClient::logout);
    }

    public static void receive(RankPayloads.OpenManager payload) {
        ChaosRanksClient.receive(payload);
    }

    private static void tick(TickEvent.ClientTickEvent.Post event) {
        ChaosRanksClient.tick();
    }

    private static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        ChaosRanksClient.disconnected();
    }
}
