// Stand-in for the game's registry access.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key);
}
