// Stand-in for the game's command registry context.
package net.minecraft.commands;

public interface CommandBuildContext {
}
