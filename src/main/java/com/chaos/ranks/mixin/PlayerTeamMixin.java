package com.chaos.ranks.mixin;

import com.chaos.ranks.rank.RankTeams;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For rank teams, {@code getFormattedName} yields {@code prefix + name + suffix}, where the name
 * gets the style of the team's display name applied over its own style.
 */
@Mixin(PlayerTeam.class)
abstract class PlayerTeamMixin {
    /**
     * Cancelling at HEAD replaces the vanilla result entirely for matching teams.
     */
    @Inject(method = "getFormattedName", at = @At("HEAD"), cancellable = true)
    private void chaosranks$styledName(Component name, CallbackInfoReturnable<MutableComponent> cir) {
        PlayerTeam team = (PlayerTeam) (Object) this;
        // Only teams with this name prefix are changed; every other team keeps vanilla formatting.
        if (!team.getName().startsWith(RankTeams.PREFIX)) {
            return;
        }
        // applyTo lets the display name's style fields win over the name's own where both are set.
        Style style = team.getDisplayName().getStyle();
        cir.setReturnValue(Component.empty()
                .append(team.getPlayerPrefix())
                .append(name.copy().withStyle(style::applyTo))
                .append(team.getPlayerSuffix()));
    }
}
