// Stand-in for the client's chat box.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;

public class ChatComponent {
    private int getLineHeight() {
        return (int) (9.0 * (1.0 + Minecraft.getInstance().options.chatLineSpacing().get()));
    }
}
