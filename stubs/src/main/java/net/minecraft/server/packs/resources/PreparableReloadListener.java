// Stand-in for Minecraft's PreparableReloadListener: the real one cannot be had here; only what this project calls.
package net.minecraft.server.packs.resources;

/** Something that reloads with the data packs (the host runs SimpleJsonResourceReloadListeners). */
public interface PreparableReloadListener {}
