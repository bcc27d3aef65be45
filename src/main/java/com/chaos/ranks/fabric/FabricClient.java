/*
 * Hooks the client into Fabric events: the open-manager payload, disconnects and the end of each
 * client tick are each forwarded to a static handler on ChaosRanksClient, with no state kept here.
 */
package com.chaos.ranks.fabric;

import com.chaos.ranks.client.ChaosRanksClient;
import com.chaos.ranks.net.RankPayloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class FabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Only the payload reaches the handler; the networking context argument is ignored.
        ClientPlayNetworking.registerGlobalReceiver(RankPayloads.OpenManager.TYPE,
                (p, c) -> ChaosRanksClient.receive(p));
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> ChaosRanksClient.disconnected());
        ClientTickEvents.END_CLIENT_TICK.register(c -> ChaosRanksClient.tick());
    }
}
