// Stand-in for the game's scoreboard objective.
package net.minecraft.world.scores;

public class Objective {
}
