// Stand-in for the client's title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Minecraft.getInstance(), Minecraft.getInstance().font, Component.empty());
    }
}
