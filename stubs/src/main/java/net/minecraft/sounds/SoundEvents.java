// Stand-in for the game's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final Object UI_BUTTON_CLICK = "ui.button.click";
}
