// Stand-in for Forge's channel builder; name and version are not checked by the stand-in.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder();
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public ChannelBuilder optional() {
        return this;
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel();
    }
}
