// Stand-in for Minecraft's Screen: the real one cannot be had here; only what this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen implements GuiEventListener, Renderable {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * The title is dropped here, while Minecraft keeps it for getTitle.
     */
    protected Screen(Component title) {}

    /** init(Minecraft, width, height): called by Minecraft.setScreen; clears the widgets, then runs init(). */
    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** children(): the widgets, in the order added. */
    public List<GuiEventListener> m_6702_() { return List.copyOf(children); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, the child that takes the click is not made focused or set dragging.
        for (GuiEventListener c : m_6702_()) if (c.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Every child is asked in order, whereas Minecraft asks only the child under the pointer.
        for (GuiEventListener c : m_6702_()) if (c.m_6348_(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        for (GuiEventListener c : m_6702_()) if (c.m_7979_(mouseX, mouseY, button, dragX, dragY)) return true;
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener c : m_6702_()) if (c.m_6050_(mouseX, mouseY, delta)) return true;
        return false;
    }

    /** keyPressed: Esc (256) closes the screen when shouldCloseOnEsc. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6913_() { return true; }

    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    public void m_7861_() {}
}
