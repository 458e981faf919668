// Stand-in for Forge's NetworkRegistry: the real one cannot be had here; only what this project calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.Network;

public class NetworkRegistry {
    /**
     * A new channel; the name must be unique and the registry not locked yet (end of loading). Client and
     * server are one JVM with one version, so the version predicates have nothing to refuse.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return Network.newChannel(name);
    }
}
