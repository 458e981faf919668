// Stand-in for Forge's ModLoadingContext: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import standin.Loader;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** File {@code <modid>-<type>.toml} under the game's config folder, loaded by standin.Loader. */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        Loader loader = Loader.current();
        loader.addConfig(new ModConfig(type, spec, loader.modId()));
    }
}
