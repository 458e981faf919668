// Stand-in for Minecraft's KeyMapping: the real one cannot be had here; only what this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    /** Every mapping made, by name (a newer one with the same name replaces the older). */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    /** consumeClick: true if a press is pending, and uses it up. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: one press of this mapping's key. */
    public void click() { clickCount++; }

    public int getKeyCode() { return keyCode; }
}
