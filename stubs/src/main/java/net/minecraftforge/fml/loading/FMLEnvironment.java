// Stand-in for Forge's loading environment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    // The stand-in game always runs a client.
    public static final Dist dist = Dist.CLIENT;
}
