package com.chaos.ranks.mixin;

import com.chaos.ranks.client.ChatSpacing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Chat rows are tall enough for a badge plus a gap, still scaled by the chat line spacing option. */
@Mixin(ChatComponent.class)
abstract class ChatComponentMixin {
    @Inject(method = "getLineHeight", at = @At("HEAD"), cancellable = true)
    private void chaosranks$lineHeight(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue((int) (ChatSpacing.ROW_HEIGHT * (1 + Minecraft.getInstance().options.chatLineSpacing().get())));
    }
}
