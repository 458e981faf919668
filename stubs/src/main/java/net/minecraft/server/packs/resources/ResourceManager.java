// Stand-in for Minecraft's ResourceManager: the real one cannot be had here; only what this project calls.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

/** The data pack roots being loaded (each a folder holding {@code data/}), lowest priority first. */
public interface ResourceManager {
    List<Path> roots();
}
