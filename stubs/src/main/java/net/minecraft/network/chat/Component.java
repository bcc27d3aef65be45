// Stand-in for the game's chat text: contents, style and siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;
import java.util.List;

public interface Component extends Message {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(getContents().text());
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(() -> text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return translatableWithFallback(key, null, args);
    }

    // Without language files a translatable reads as its fallback, else as its key.
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        // Component arguments are flattened to plain text here, so their styles are lost; the game
        // keeps them as styled parts.
        return MutableComponent.create(() -> String.format(fallback == null ? key : fallback, Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
    }
}
