// Stand-in for Forge's FMLJavaModLoadingContext: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.Loader;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The bus of the mod being loaded (standin.Loader's current mod). */
    public IEventBus getModEventBus() {
        return Loader.current().modBus();
    }
}
