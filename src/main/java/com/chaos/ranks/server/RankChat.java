package com.chaos.ranks.server;

import com.chaos.ranks.ChaosRanks;
import com.chaos.ranks.rank.RankDef;
import com.chaos.ranks.rank.RankStore;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;

/**
 * Decorates chat messages with the sender's rank separator and message color.
 * Format: {@code [separator] message}.
 */
public final class RankChat {

    /** Key of this mod's rank chat type. */
    public static final ResourceKey<ChatType> CHAT_TYPE =
            ResourceKey.create(Registries.CHAT_TYPE, ChaosRanks.id("rank"));

    private static final int DEFAULT_SEPARATOR_COLOR = 0xAAAAAA;

    private RankChat() {
    }

    /** Wraps {@code message} with the sender's rank separator and text color.
     * A sender with no rank gets a gray {@code »} and white text. */
    public static Component decorate(ServerPlayer sender, Component message) {
        // A null sender is treated like a sender with no rank.
        RankDef rank = sender != null ? RankStore.rankOf(sender) : null;
        if (rank == null) {
            return format("»", DEFAULT_SEPARATOR_COLOR, 0xFFFFFF, message);
        }
        return format(rank.separator, rank.separatorColor, rank.messageColor, message);
    }

    /** {@code [sep] message}: the separator (when non-empty) followed by a
     * space, colored {@code separatorColor}; the message colored
     * {@code messageColor}. */
    public static MutableComponent format(String separator, int separatorColor,
                                           int messageColor, Component message) {
        MutableComponent out = Component.empty();
        // With a null or empty separator, neither the separator nor its trailing space is emitted.
        if (separator != null && !separator.isEmpty()) {
            out.append(Component.literal(separator + " ").withColor(separatorColor));
        }
        // The message sits inside a colored empty component. Its own colors win, and messageColor
        // fills in only where it sets none.
        return out.append(Component.empty().withColor(messageColor).append(message));
    }
}
