// Stand-in for Minecraft's StringTag: the real one cannot be had here; only what this project calls.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    /** valueOf */
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    @Override public byte m_7060_() { return 8; }

    @Override public Tag m_6426_() { return this; }

    @Override public String m_7916_() { return data; }

    /** SNBT form: quoted, with backslash escapes. */
    public static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }

    @Override public String toString() { return quote(data); }

    @Override public boolean equals(Object o) { return this == o || o instanceof StringTag s && data.equals(s.data); }

    @Override public int hashCode() { return data.hashCode(); }
}
