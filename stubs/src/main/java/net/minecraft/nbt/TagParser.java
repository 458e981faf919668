// Stand-in for Minecraft's TagParser: the real one cannot be had here; only what this project calls.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** SNBT reader: {a:1,b:"x",c:{d:2b},e:[1,2],u:[I;1,2,3,4]} with number suffixes b s L f d and true/false. */
public class TagParser {
    private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    /** parseTag: the text must be one compound */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        CompoundTag tag = p.compound();
        p.skip();
        if (p.pos < text.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String msg) { return new CommandSyntaxException(msg + " at position " + pos + ": " + s); }

    private void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private boolean peek(char c) { skip(); return pos < s.length() && s.charAt(pos) == c; }

    private void expect(char c) throws CommandSyntaxException {
        if (!peek(c)) throw error("Expected '" + c + "'");
        pos++;
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek('}')) { pos++; return tag; }
        // Each comma here demands another key, so a trailing comma such as {a:1,} fails with
        // "Expected key", while Minecraft's parser stops at the closing brace and accepts it.
        do {
            skip();
            String key = pos < s.length() && (s.charAt(pos) == '"' || s.charAt(pos) == '\'') ? quoted() : unquoted();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
        } while (comma());
        expect('}');
        return tag;
    }

    private boolean comma() {
        if (peek(',')) { pos++; return true; }
        return false;
    }

    private Tag value() throws CommandSyntaxException {
        skip();
        if (pos >= s.length()) throw error("Expected value");
        char c = s.charAt(pos);
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return StringTag.m_129297_(quoted());
        String token = unquoted();
        if (token.isEmpty()) throw error("Expected value");
        return typed(token);
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        // Only the int array prefix is read; Minecraft's parser also turns [B; into a byte array
        // and [L; into a long array, which this stub rejects as an invalid array type.
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';') {
            char type = s.charAt(pos);
            if (type != 'I') throw error("Invalid array type '" + type + "'");
            pos += 2;
            List<Integer> ints = new ArrayList<>();
            if (!peek(']')) do {
                if (!(value() instanceof IntTag t)) throw error("Can't insert a non-int into an int array");
                ints.add(t.m_7047_());
            } while (comma());
            expect(']');
            return new IntArrayTag(ints.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        // As with compounds, a trailing comma as in [1,2,] or [I;1,] fails here with "Expected
        // value" where Minecraft's parser accepts it.
        if (!peek(']')) do {
            Tag t = value();
            if (!list.isEmpty() && t.m_7060_() != list.m_7264_()) throw error("Can't insert tag of type " + t.m_7060_() + " into list of " + list.m_7264_());
            list.add(t);
        } while (comma());
        expect(']');
        return list;
    }

    private String quoted() throws CommandSyntaxException {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length()) {
            char c = s.charAt(pos++);
            if (c == '\\') {
                if (pos >= s.length()) break;
                char n = s.charAt(pos++);
                if (n != q && n != '\\') throw error("Invalid escape sequence '\\" + n + "' in quoted string");
                b.append(n);
            } else if (c == q) return b.toString();
            else b.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String unquoted() {
        int start = pos;
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (!(Character.isLetterOrDigit(c) && c < 128 || c == '_' || c == '-' || c == '.' || c == '+')) break;
            pos++;
        }
        return s.substring(start, pos);
    }

    private static Tag typed(String t) {
        try {
            if (FLOAT.matcher(t).matches()) return FloatTag.m_128566_(Float.parseFloat(t.substring(0, t.length() - 1)));
            if (BYTE.matcher(t).matches()) return ByteTag.m_128266_(Byte.parseByte(t.substring(0, t.length() - 1)));
            if (LONG.matcher(t).matches()) return LongTag.m_128882_(Long.parseLong(t.substring(0, t.length() - 1)));
            if (SHORT.matcher(t).matches()) return ShortTag.m_129258_(Short.parseShort(t.substring(0, t.length() - 1)));
            if (INT.matcher(t).matches()) return IntTag.m_128679_(Integer.parseInt(t));
            if (DOUBLE.matcher(t).matches()) return DoubleTag.m_128500_(Double.parseDouble(t.substring(0, t.length() - 1)));
            if (DOUBLE_NS.matcher(t).matches()) return DoubleTag.m_128500_(Double.parseDouble(t));
            if ("true".equalsIgnoreCase(t)) return ByteTag.m_128273_(true);
            if ("false".equalsIgnoreCase(t)) return ByteTag.m_128273_(false);
        } catch (NumberFormatException ignored) {
        }
        return StringTag.m_129297_(t);
    }
}
