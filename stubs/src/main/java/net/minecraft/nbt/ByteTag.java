// Stand-in for Minecraft's ByteTag: the real one cannot be had here; only what this project calls.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /** valueOf */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    /** valueOf(boolean) */
    public static ByteTag m_128273_(boolean data) { return new ByteTag((byte) (data ? 1 : 0)); }

    @Override public Number m_8103_() { return data; }

    @Override public byte m_7060_() { return 1; }

    @Override public String toString() { return data + "b"; }
}
