// Stand-in for the game's player entity.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    private final GameProfile profile;

    public Player(GameProfile profile) {
        super(profile.id());
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public String getScoreboardName() {
        return profile.name();
    }
}
