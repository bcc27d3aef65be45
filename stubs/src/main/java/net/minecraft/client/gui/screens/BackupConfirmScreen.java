// Stand-in for the client's backup question before opening a world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class BackupConfirmScreen extends Screen {
    public BackupConfirmScreen() {
        super(Minecraft.getInstance(), Minecraft.getInstance().font, Component.empty());
    }
}
