/*
 * Tests the race selection screen on a 427x240 GUI, where LEFT and TOP work out to 125 and 29. A
 * race whose description wraps into 30 lines is shown. Grey description texts are read back as
 * labels with their y offset inside the window. Wheel scrolling, dragging the scroll thumb and the
 * arrow buttons then move or reset that view. Ten lines show at once, 12 pixels apart, and one
 * wheel notch moves the text by one line.
 */
package com.pririnex.tribemod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ClientHost;

class RaceSelectScreenTest {
    /** The window's corner on the 427x240 GUI. */
    static final int LEFT = (427 - 176) / 2, TOP = (240 - 182) / 2;

    @TempDir
    Path dir;

    /** Boots with a race whose description wraps into 30 lines (one 20-char word each), opens the screen on it. */
    private void openOnLongRace(String player) {
        StringBuilder desc = new StringBuilder();
        // The first three letters of each word, l01 to l30, are what lines() reports for the
        // wrapped line that word lands on.
        for (int i = 1; i <= 30; i++) desc.append(String.format("l%02d", i)).append("x".repeat(17)).append(' ');
        // connect joins the player, and the loop pages right until Long is shown; it never ends if
        // that race is not loaded.
        TestWorld.boot(dir, "tribemod/races/long.json",
                "{\"name\": \"Long\", \"description\": \"" + desc + "\", \"targets\": [\"player\"]}").connect(player);
        while (!TestWorld.shownRace().equals("Long")) ClientHost.clickButton(">");
    }

    /** The description lines drawn, as their first three letters @ y within the window. */
    private static List<String> lines() {
        // Keeps only text draws in 0xAAAAAA and turns each into its first three letters and its y
        // minus TOP. For example, a line drawn at y 79 becomes l01@50.
        return ClientHost.renderScreen().draws.stream().filter(d -> d.text() != null && d.color() == 0xAAAAAA)
                .map(d -> d.text().substring(0, 3) + "@" + (d.y() - TOP)).toList();
    }

    private static boolean blitted(GuiGraphics g, String texture, int x, int y, int w, int h) {
        // True if some recorded draw used this texture at exactly this rectangle.
        return g.draws.stream().anyMatch(d -> new ResourceLocation(texture).equals(d.texture())
                && d.x() == x && d.y() == y && d.width() == w && d.height() == h);
    }

    @Test
    void longDescriptionIsDrawnWrappedAndWheelScrollsItUpToTheMaximumThenNextRaceStartsAtTop() {
        openOnLongRace("ScreenWheel");
        GuiGraphics g = ClientHost.renderScreen();
        // The background covers the whole GUI, the window sits at (125, 29) at 176x182, and the
        // default badge sits 15 pixels inside its corner.
        assertTrue(blitted(g, "tribemod:textures/gui/background.png", 0, 0, 427, 240));
        assertTrue(blitted(g, "tribemod:textures/gui/choose_origin.png", LEFT, TOP, 176, 182));
        assertTrue(blitted(g, "tribemod:textures/gui/badge/default.png", LEFT + 15, TOP + 15, 16, 16));
        assertTrue(g.texts().containsAll(List.of("Long", "Tier 0")));
        List<String> first = lines();
        // At the top the first ten of the 30 lines show, from y 50 for l01 to y 158 for l10, which
        // is 9 steps of 12.
        assertEquals(List.of("l01@50", "l10@158"), List.of(first.get(0), first.get(9)));
        assertEquals(10, first.size());

        // One notch down at (200, 120), inside the window, shifts the text by exactly one line.
        ClientHost.scroll(200, 120, -1);
        assertEquals("l02@50", lines().get(0));
        // Thirty more notches go past the end, and the view stops at its maximum with l21 to l30
        // shown. There the first line sits at 42, 8 pixels higher than at the top.
        for (int i = 0; i < 30; i++) ClientHost.scroll(200, 120, -1);
        List<String> end = lines();
        assertEquals(List.of("l21@42", "l30@150"), List.of(end.get(0), end.get(end.size() - 1)));

        // Paging to another race resets the scroll, so that race's first line is back at 50.
        ClientHost.clickButton(">");
        assertNotEquals("Long", TestWorld.shownRace());
        assertTrue(lines().get(0).endsWith("@50"));
    }

    @Test
    void draggingTheThumbToTheBottomScrollsToTheEndWheelUpStopsAtTopAndLeftArrowResets() {
        openOnLongRace("ScreenDrag");
        // Drags the thumb at x LEFT + 158 from TOP + 40 to past the bottom of the track, which
        // reaches the same maximum as the wheel.
        ClientHost.drag(LEFT + 158, TOP + 40, LEFT + 158, TOP + 240);
        List<String> end = lines();
        assertEquals(List.of("l21@42", "l30@150"), List.of(end.get(0), end.get(end.size() - 1)));

        // Thirty notches up stop at the top instead of going past it.
        for (int i = 0; i < 30; i++) ClientHost.scroll(200, 120, 1);
        assertEquals("l01@50", lines().get(0));

        ClientHost.drag(LEFT + 158, TOP + 40, LEFT + 158, TOP + 240);
        // The left arrow resets the scroll just as the right arrow does.
        ClientHost.clickButton("<");
        assertNotEquals("Long", TestWorld.shownRace());
        assertTrue(lines().get(0).endsWith("@50"));
    }
}
