// Stand-in for the client's renderer; it renders nothing.
package net.minecraft.client.renderer;

public class GameRenderer {
    public Object mainRenderTarget() {
        return null;
    }
}
