// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.ChatType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public final class Registries {
    public static final ResourceKey<Registry<ChatType>> CHAT_TYPE = key("chat_type");
    public static final ResourceKey<Registry<WorldPreset>> WORLD_PRESET = key("worldgen/world_preset");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        Identifier root = Identifier.fromNamespaceAndPath("minecraft", "root");
        return new ResourceKey<>(root, Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
