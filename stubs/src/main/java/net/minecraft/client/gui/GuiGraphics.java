// Stand-in for Minecraft's GuiGraphics: the real one cannot be had here; only what this project calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: keeps each blit (texture != null) and text call (text != null) in {@link #draws}, in order. */
public class GuiGraphics {
    public record Draw(ResourceLocation texture, String text, int x, int y, int width, int height, float u, float v, int color) {}

    public final List<Draw> draws = new ArrayList<>();

    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        draws.add(new Draw(tex, null, x, y, w, h, u, v, 0));
    }

    public void m_280398_(ResourceLocation tex, int x, int y, int blitOffset, float u, float v, int w, int h, int texW, int texH) {
        draws.add(new Draw(tex, null, x, y, w, h, u, v, 0));
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return text(font, text.getString(), x, y, color);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return text(font, Font.plain(text), x, y, color);
    }

    private int text(Font font, String text, int x, int y, int color) {
        int w = font.m_92895_(text);
        draws.add(new Draw(null, text, x, y, w, font.f_92710_, 0, 0, color));
        return x + w;
    }

    /** Host: the texts drawn, in order. */
    public List<String> texts() {
        return draws.stream().filter(d -> d.text() != null).map(Draw::text).toList();
    }
}
