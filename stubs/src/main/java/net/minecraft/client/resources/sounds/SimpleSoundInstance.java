// Stand-in for a sound to play; the stand-in client plays none.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
    public static SimpleSoundInstance forUI(Object sound, float pitch) {
        return new SimpleSoundInstance();
    }
}
