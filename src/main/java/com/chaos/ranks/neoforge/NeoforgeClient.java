/*
 * Connects NeoForge client events to ChaosRanksClient. register subscribes a post-tick handler and
 * a logout handler on the game event bus. receive forwards the OpenManager payload from the
 * network handler. NeoforgeRanks calls register only on the client dist.
 */
package com.chaos.ranks.neoforge;

import com.chaos.ranks.client.ChaosRanksClient;
import com.chaos.ranks.net.RankPayloads;

import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Client wiring, split out of the mod class so a server-only dist never loads a client class. */
public final class NeoforgeClient {
    private NeoforgeClient() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(NeoforgeClient::tick);
        NeoForge.EVENT_BUS.addListener(NeoforgeClient::logout);
    }

    public static void receive(RankPayloads.OpenManager payload) {
        ChaosRanksClient.receive(payload);
    }

    /**
     * Runs in the post phase of every client tick.
     */
    private static void tick(ClientTickEvent.Post event) {
        ChaosRanksClient.tick();
    }

    /**
     * Fires when the local player logs out, letting ChaosRanksClient reset its connection state.
     */
    private static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        ChaosRanksClient.disconnected();
    }
}
