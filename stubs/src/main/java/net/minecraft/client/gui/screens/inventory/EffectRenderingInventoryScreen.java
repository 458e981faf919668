// Stand-in for Minecraft's EffectRenderingInventoryScreen: the real one cannot be had here; only what this project calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends Screen {
    protected EffectRenderingInventoryScreen(Component title) { super(title); }
}
