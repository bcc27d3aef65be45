/*
 * Injects at the end of PlayerList's op and deop methods so that RankTeams.sync runs whenever a
 * player's operator status changes.
 */
package com.chaos.ranks.mixin;

import com.chaos.ranks.rank.RankTeams;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Re-syncs the rank teams whenever a player is opped or deopped. */
@Mixin(PlayerList.class)
abstract class PlayerListMixin {
    /**
     * The shadowed server field supplies the MinecraftServer that RankTeams.sync takes.
     */
    @Shadow @Final private MinecraftServer server;

    @Inject(method = {"op", "deop"}, at = @At("TAIL"))
    private void chaosranks$resync(NameAndId profile, CallbackInfo ci) {
        // Because the injection is at TAIL, sync runs after op or deop has applied its change.
        RankTeams.sync(server);
    }
}
