// Stand-in for Minecraft's Font: the real one cannot be had here; only what this project calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

/** Every glyph is {@link #GLYPH_WIDTH} px wide; lines are {@link #f_92710_} px high. */
public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text.length() * GLYPH_WIDTH; }

    /** split: word-wraps into lines of at most maxWidth px (a word longer than a line is cut); '\n' breaks a line. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / GLYPH_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        String s = text.getString();
        for (String paragraph : s.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) continue;
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(line(line.toString()));
                    line.setLength(0);
                }
                while (word.length() > perLine) {
                    if (line.length() > 0) { lines.add(line(line.toString())); line.setLength(0); }
                    lines.add(line(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line(line.toString()));
        }
        return lines;
    }

    private static FormattedCharSequence line(String text) { return new Line(text); }

    /** The plain text of a line made by {@link #m_92923_}. */
    static String plain(FormattedCharSequence seq) { return seq instanceof Line l ? l.text : String.valueOf(seq); }

    private record Line(String text) implements FormattedCharSequence {}
}
