// Stand-in for Minecraft's Component: the real one cannot be had here; only what this project calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** Text: a literal or a translation key (shown as the key itself: no language files), with siblings and colours. */
public interface Component extends Message, FormattedText {
    @Override String getString();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
}
