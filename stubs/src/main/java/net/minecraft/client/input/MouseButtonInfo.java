// Stand-in for the client's mouse button and modifiers.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
