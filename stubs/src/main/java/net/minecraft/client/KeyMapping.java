// Stand-in for a key binding.
package net.minecraft.client;

public class KeyMapping {
    public void setDown(boolean down) {
    }
}
