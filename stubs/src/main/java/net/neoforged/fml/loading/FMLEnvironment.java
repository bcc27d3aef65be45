// Stand-in for NeoForge's loading environment.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    // The stand-in game always runs a client.
    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
