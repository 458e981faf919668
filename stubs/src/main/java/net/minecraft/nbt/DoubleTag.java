// Stand-in for Minecraft's DoubleTag: the real one cannot be had here; only what this project calls.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    /** valueOf */
    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }

    @Override public Number m_8103_() { return data; }

    @Override public byte m_7060_() { return 6; }

    @Override public String toString() { return data + "d"; }
}
