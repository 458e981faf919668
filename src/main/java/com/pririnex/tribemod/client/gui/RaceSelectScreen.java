/*
 * Lets the player pick one race for a single layer and sends that choice to the server. The
 * constructor builds the list of races offered for the layer. The setup override adds buttons that
 * step through that list or confirm the choice. The drawing override paints the current race's
 * panel and text. The race's description scrolls inside the window: renderRaceContent recomputes
 * currentMaxScroll on every frame, and the mouse handlers read that value to clamp scrollPos and
 * to place or drag the scrollbar thumb.
 */
package com.pririnex.tribemod.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.pririnex.tribemod.network.C2SSelectRacePacket;
import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class RaceSelectScreen extends Screen {
    private static final ResourceLocation WINDOW = new ResourceLocation("tribemod", "textures/gui/choose_origin.png");
    private static final ResourceLocation FULLSCREEN_BG = new ResourceLocation("tribemod", "textures/gui/background.png");

    private final ResourceLocation layerId;
    private final boolean showCloseButton;
    /**
     * Filled once in the constructor; if it stays empty, both the setup and drawing overrides call
     * m_7379_ and return before touching it.
     */
    private final List<Race> availableRaces = new ArrayList<>();
    /**
     * Always a valid index into availableRaces, because both arrow buttons wrap modulo the list
     * size.
     */
    private int currentRaceIndex = 0;

    private static final int windowWidth = 176;
    private static final int windowHeight = 182;
    private int guiLeft;
    private int guiTop;

    /**
     * scrollPos is the pixel offset of the description text, kept between 0 and currentMaxScroll;
     * the remaining fields hold the thumb-drag state between a press and its release.
     */
    private int scrollPos = 0;
    private int currentMaxScroll = 0;
    private boolean scrolling = false;
    private int scrollDragStart = 0;
    private double mouseDragStart = 0;

    public RaceSelectScreen(ResourceLocation layerId, boolean showCloseButton, int maxTier, List<ResourceLocation> allowedRaces) {
        super(Component.m_237115_("gui.tribemod.selectrace.title"));
        this.layerId = layerId;
        this.showCloseButton = showCloseButton;

        // When the player is null the targetsMatch filter is skipped, so only the layer and the
        // tier/allow-list checks apply.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        for (Race race : RaceManager.getAllRaces().values()) {
            if (!race.getLayerId().equals(layerId)) continue;
            if (player != null && !race.targetsMatch(player)) continue;
            if (!race.isOffered(maxTier, allowedRaces)) continue;
            availableRaces.add(race);
        }
    }

    @Override
    protected void m_7856_() {
        if (availableRaces.isEmpty()) {
            this.m_7379_();
            return;
        }
        super.m_7856_();

        // Centres the 176x182 window within f_96543_ by f_96544_; the buttons and all drawing
        // offsets are measured from guiLeft and guiTop.
        this.guiLeft = (this.f_96543_ - windowWidth) / 2;
        this.guiTop = (this.f_96544_ - windowHeight) / 2;

        // With a single race there is nothing to step through, so the arrow buttons are left out.
        if (availableRaces.size() > 1) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                // Adding the size before the modulo keeps the result non-negative, e.g. index 0 of
                // 3 becomes (0 - 1 + 3) % 3 = 2; scrollPos resets so each race's text starts at
                // the top.
                this.currentRaceIndex = (this.currentRaceIndex - 1 + availableRaces.size()) % availableRaces.size();
                this.scrollPos = 0;
            }).m_252987_(guiLeft - 40, f_96544_ / 2 - 10, 20, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                this.currentRaceIndex = (this.currentRaceIndex + 1) % availableRaces.size();
                this.scrollPos = 0;
            }).m_252987_(guiLeft + windowWidth + 20, f_96544_ / 2 - 10, 20, 20).m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
            if (!availableRaces.isEmpty()) {
                Race selectedRace = availableRaces.get(currentRaceIndex);
                ModMessages.sendToServer(
                    new C2SSelectRacePacket(layerId, selectedRace.getId())
                );
                this.m_7379_(); // Close the GUI right after sending the selection
            }
        }).m_252987_(guiLeft + (windowWidth / 2) - 50, guiTop + windowHeight + 5, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (availableRaces.isEmpty()) {
            this.m_7379_();
            return;
        }

        // Stretches the full background texture across the whole f_96543_ x f_96544_ area by
        // passing those sizes as both the drawn size and the texture size.
        RenderSystem.setShaderTexture(0, FULLSCREEN_BG);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.m_280163_(FULLSCREEN_BG, 0, 0, 0, 0, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);

        Race currentRace = availableRaces.get(currentRaceIndex);

        RenderSystem.setShaderTexture(0, WINDOW);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Tiles a 16x16 patch, taken from u=176 in the window texture, over the inner area as a
        // backdrop for the description text.
        for (int x = guiLeft + 10; x < guiLeft + windowWidth - 10; x += 16) {
            for (int y = guiTop + 30; y < guiTop + windowHeight - 10; y += 16) {
                graphics.m_280163_(WINDOW, x, y, windowWidth, 0, 16, 16, 256, 256);
            }
        }

        // The text is drawn before the window frame, so the frame is painted over any text lines
        // near its edges.
        this.renderRaceContent(graphics, currentRace);

        graphics.m_280163_(WINDOW, guiLeft, guiTop, 0, 0, windowWidth, windowHeight, 256, 256);

        graphics.m_280163_(WINDOW, guiLeft + 15, guiTop + 15, 0, windowHeight, 16, 16, 256, 256);
        RenderSystem.setShaderTexture(0, currentRace.getIcon());
        graphics.m_280163_(currentRace.getIcon(), guiLeft + 15, guiTop + 15, 0, 0, 16, 16, 16, 16);

        graphics.m_280137_(this.f_96547_, currentRace.getName(), guiLeft + 88, guiTop + 19, 0xFFFFFF);

        Component tierText = Component.m_237113_("Tier " + currentRace.getTier());
        graphics.m_280430_(this.f_96547_, tierText, guiLeft + 120, guiTop + 19, 0xFFD700);

        this.renderScrollbar(graphics, mouseX, mouseY);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Wraps the description to 128 pixels and draws it 12 pixels per line from startY - scrollPos,
     * skipping lines outside startY - 10 to endY. It then stores how far the full text runs past
     * endY: with 15 lines the text ends at guiTop + 50 + 180 = guiTop + 230, and endY is guiTop +
     * 162, so currentMaxScroll becomes 68.
     */
    private void renderRaceContent(GuiGraphics graphics, Race race) {
        int textWidth = 128;
        int x = guiLeft + 18;
        int startY = guiTop + 50;
        int endY = guiTop + windowHeight - 20;

        int y = startY - scrollPos;
        
        Component desc = Component.m_237115_(race.getDescription());
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(desc, textWidth);
        
        for (FormattedCharSequence line : lines) {
            if (y >= startY - 10 && y <= endY) {
                graphics.m_280648_(this.f_96547_, line, x, y, 0xAAAAAA);
            }
            y += 12;
        }
        
        // Adding scrollPos back makes the result independent of the current scroll, so it is the
        // total overflow; the mouse handlers use the value left by the last frame.
        currentMaxScroll = Math.max(0, (y + scrollPos) - endY);
    }

    private void renderScrollbar(GuiGraphics graphics, int mouseX, int mouseY) {
        if (currentMaxScroll > 0) {
            RenderSystem.setShaderTexture(0, WINDOW);
            graphics.m_280163_(WINDOW, guiLeft + 155, guiTop + 35, 188, 24, 8, 134, 256, 256);

            int scrollbarY = 36;
            int maxScrollbarOffset = 141; 
            int u = windowWidth;

            // Maps scrollPos onto thumb positions 36 to 141, e.g. scrollPos 50 of 100 gives 36 +
            // 105 * 0.5 = 88.5, truncated to 88.
            float part = (float) scrollPos / currentMaxScroll;
            scrollbarY = (int) (scrollbarY + (maxScrollbarOffset - scrollbarY) * part);

            // The thumb uses the sprite 6 pixels to the right while it is being dragged or while
            // the mouse is inside its 6x27 area.
            if (scrolling || (mouseX >= guiLeft + 156 && mouseX < guiLeft + 162 && mouseY >= guiTop + scrollbarY && mouseY < guiTop + scrollbarY + 27)) {
                u += 6;
            }

            graphics.m_280163_(WINDOW, guiLeft + 156, guiTop + scrollbarY, u, 24, 6, 27, 256, 256);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        boolean ret = super.m_6050_(mouseX, mouseY, delta);
        if (currentMaxScroll > 0) {
            // Each unit of delta moves the text by 12 pixels, one line, in the opposite direction
            // to delta; the result is then clamped to 0..currentMaxScroll.
            int newScroll = scrollPos - (int)delta * 12;
            scrollPos = Math.max(0, Math.min(newScroll, currentMaxScroll));
        }
        return ret;
    }

    /**
     * A press on the thumb starts a drag and is consumed here; any other press clears scrolling
     * and goes to the superclass.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        scrolling = false;
        if (currentMaxScroll > 0) {
            int scrollbarY = 36;
            int maxScrollbarOffset = 141;
            float part = (float) scrollPos / currentMaxScroll;
            scrollbarY = (int) (scrollbarY + (maxScrollbarOffset - scrollbarY) * part);

            // Uses the same thumb position formula as renderScrollbar, so the hit area matches the
            // thumb that was drawn.
            if (mouseX >= guiLeft + 156 && mouseX < guiLeft + 162 && mouseY >= guiTop + scrollbarY && mouseY < guiTop + scrollbarY + 27) {
                scrolling = true;
                scrollDragStart = scrollbarY;
                mouseDragStart = mouseY;
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (scrolling) {
            int delta = (int) (mouseY - mouseDragStart);
            // Moves the thumb by the mouse's travel since the press, clamped to 36..141, then maps
            // it back to scrollPos. Example: start 88, mouse down 10 gives 98, part 62/105 ≈ 0.59,
            // and with currentMaxScroll 100 scrollPos becomes 59.
            int newScrollbarY = Math.max(36, Math.min(141, scrollDragStart + delta));
            
            float part = (float) (newScrollbarY - 36) / (141 - 36);
            this.scrollPos = (int) (part * currentMaxScroll);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ends any thumb drag so later drag events are passed to the superclass again.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        scrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6913_() { return this.showCloseButton; }
}
