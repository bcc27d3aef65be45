// Stand-in for the game's component contents: the text a component shows itself.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
