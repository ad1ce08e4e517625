/*
 * Splits text at line breaks and, when wrapping, at spaces so each piece fits a pixel width;
 * drawWrapped measures with a TextBuffer around the given font and draws the pieces one font
 * height plus lineGap apart.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Breaks text into lines that fit a width, and draws it so. */
public final class TextUtils {
    public static void drawWrapped(Graphics g, Font font, String text, int x, int y, int lineGap, int width) {
        Vector lines = wrap(text, new TextBuffer(font), width, true);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * (font.getHeight() + lineGap), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** The lines of text: one per line break, and, when wrapping, split at spaces to fit. */
    static Vector wrap(String text, CharBuffer font, int width, boolean wrapping) {
        Vector lines = new Vector();
        int start = 0;
        // Using <= gives a trailing newline its own empty last line, and gives empty text one
        // empty line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // A single character is kept even when wider than width, and cut never drops below 1,
            // so every pass shortens the line.
            while (wrapping && line.length() > 1 && font.stringWidth(line) > width) {
                int cut = line.length() - 1;
                while (cut > 1 && font.stringWidth(line.substring(0, cut)) > width) {
                    cut--;
                }
                // A space at or before cut ends the piece and is dropped; with no space past index
                // 0 the word is split at cut.
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(space > 0 ? cut + 1 : cut);
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }
}
