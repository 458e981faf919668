// Stand-in for Forge's IConfigSpec: the real one cannot be had here; only what this project calls.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
}
