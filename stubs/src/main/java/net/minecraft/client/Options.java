// Stand-in for the client's options.
package net.minecraft.client;

public class Options {
    public boolean pauseOnLostFocus = true;
    public final KeyMapping keyPlayerList = new KeyMapping();
    private final OptionInstance<Double> chatLineSpacing = new OptionInstance<>(0.0);
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    public OptionInstance<Double> chatLineSpacing() {
        return chatLineSpacing;
    }

    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
