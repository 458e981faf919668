// Stand-in for Minecraft's AbstractContainerMenu: the real one cannot be had here; only what this project calls.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
