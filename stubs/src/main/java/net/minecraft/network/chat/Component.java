// Stand-in for Minecraft's Component: the real one cannot be had here; only what this project calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** Text: a literal or a translation key (shown as the key itself: no language files), with siblings and colours. */
public interface Component extends Message, FormattedText {
    @Override String getString();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
