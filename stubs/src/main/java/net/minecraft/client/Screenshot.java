// Stand-in for the client's screenshots; there is nothing to capture.
package net.minecraft.client;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    public static void grab(File directory, String name, Object target, int downscale, Consumer<Component> callback) {
    }
}
