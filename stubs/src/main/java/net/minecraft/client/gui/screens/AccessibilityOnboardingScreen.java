// Stand-in for the client's first-start accessibility screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class AccessibilityOnboardingScreen extends Screen {
    public AccessibilityOnboardingScreen() {
        super(Minecraft.getInstance(), Minecraft.getInstance().font, Component.empty());
    }
}
