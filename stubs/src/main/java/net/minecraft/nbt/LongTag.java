// Stand-in for Minecraft's LongTag: the real one cannot be had here; only what this project calls.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    /** valueOf */
    public static LongTag m_128882_(long data) { return new LongTag(data); }

    @Override public Number m_8103_() { return data; }

    @Override public byte m_7060_() { return 4; }

    @Override public String toString() { return data + "L"; }
}
