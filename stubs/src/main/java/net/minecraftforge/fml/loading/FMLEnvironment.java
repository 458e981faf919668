// Stand-in for Forge's FMLEnvironment: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The kind of JVM the game runs in: the stand-in is a client with an integrated server. */
    public static final Dist dist = Dist.CLIENT;
}
