// Stand-in for the game's chat type.
package net.minecraft.network.chat;

public class ChatType {
}
