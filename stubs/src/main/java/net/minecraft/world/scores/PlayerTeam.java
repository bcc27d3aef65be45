// Stand-in for the game's scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
    private final String name;
    private final Collection<String> players = new LinkedHashSet<>();
    private Component displayName;
    private Component playerPrefix = Component.empty();

    public PlayerTeam(String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    public String getName() {
        return name;
    }

    public Collection<String> getPlayers() {
        return players;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public void setDisplayName(Component displayName) {
        this.displayName = displayName;
    }

    public Component getPlayerPrefix() {
        return playerPrefix;
    }

    public void setPlayerPrefix(Component prefix) {
        this.playerPrefix = prefix;
    }

    public Component getPlayerSuffix() {
        // Always empty, with no setter; the game's team keeps a settable suffix.
        return Component.empty();
    }

    public MutableComponent getFormattedName(Component name) {
        // No team color is applied, unlike the game.
        return Component.empty().append(playerPrefix).append(name.copy()).append(getPlayerSuffix());
    }
}
