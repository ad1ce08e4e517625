/*
 * Measures and draws a single text line with an optional Chunk icon. A label whose title is hidden
 * takes no room and paints nothing. paint lets the renderer draw the background and set the clip,
 * font and colour, then vertically centres the icon and text within the padded height.
 */
package unnamed;

/** One line of text, with an optional icon before it. */
public class Label extends LayoutItem {
    private String text;
    private Chunk icon;

    public Label(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setIcon(Chunk icon) {
        this.icon = icon;
    }

    public void setCentered(boolean centered) {
        // 4 is the value paint treats as centred; 1 matches neither 3 nor 4 there, so the text
        // stays at the left.
        setAlignment(centered ? 4 : 1);
    }

    public void setAnchor(int alignment) {
        setAlignment(alignment);
    }

    protected Size calcPreferredSize() {
        if (!isTitleVisible()) {
            return new Size(0, 0);
        }
        Style s = getPadding();
        CharBuffer font = s.getFont();
        int w = font.stringWidth(text);
        int h = font.getHeight();
        if (icon != null) {
            // The icon and one gap come before the text, and the line grows to fit the taller of
            // the font and the icon.
            w += icon.getWidth() + getGap();
            h = Math.max(h, icon.getHeight());
        }
        return new Size(w + s.getEdge(1) + s.getEdge(3), h + s.getEdge(0) + s.getEdge(2));
    }

    public void paint(Painter g) {
        if (!isTitleVisible()) {
            return;
        }
        Platform.getInstance().getRenderer().drawItem(g, this);
        Style s = getPadding();
        int x = getX() + s.getEdge(1);
        int inner = getHeight() - s.getEdge(0) - s.getEdge(2);
        if (icon != null) {
            g.drawChunk(icon, x, getY() + s.getEdge(0) + (inner - icon.getHeight()) / 2);
            x += icon.getWidth() + getGap();
        }
        // The free space runs from after the icon to the inner right edge. For example, x 0, width
        // 100, edges 2, no icon and text 40 give 56, so centring adds 28 and alignment 3 adds 56.
        int free = getX() + getWidth() - s.getEdge(3) - x - s.getFont().stringWidth(text);
        if (s.getAlignment() == 3) {
            x += free;
        } else if (s.getAlignment() == 4) {
            x += free / 2;
        }
        g.drawString(text, x, getY() + s.getEdge(0) + (inner - s.getFont().getHeight()) / 2);
    }
}
