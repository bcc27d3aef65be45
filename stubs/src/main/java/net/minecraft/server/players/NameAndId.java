// Stand-in for the game's player name and id pair.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public record NameAndId(UUID id, String name) {
    public NameAndId(GameProfile profile) {
        this(profile.id(), profile.name());
    }
}
