// Stand-in for the settings of a new world.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public record LevelSettings(String name, GameType gameType, DifficultySettings difficulty, boolean allowCommands,
        WorldDataConfiguration dataConfiguration) {
    public record DifficultySettings(Difficulty difficulty, boolean hardcore, boolean locked) {
    }
}
