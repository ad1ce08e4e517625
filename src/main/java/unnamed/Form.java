/*
 * A focusable multi-line text item: lines() wraps the text to the content width and cuts it to
 * maxLines, and both calcPreferredSize and paint work from that list. The command bar comes from
 * createBottomBar, made on first use only, and is placed along the bottom edge on each paint. Fire
 * opens native editing through the platform's text metrics when editable and otherwise goes to
 * onKeyAction; up and down move the first shown line when scrollable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Multi-line text area: wrapped text, a line limit, scrolling, and native editing on fire when
 * editable. Subclasses give its command bar and the action a key fires.
 */
public abstract class Form extends LayoutItem {
    private String text = "";
    private int maxLines;
    private boolean editable;
    private boolean wrapping = true;
    private int firstLine;
    private CommandBar bar;
    private boolean barMade;

    protected Form() {
        setFocusable(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // Scrolling goes back to the top so firstLine cannot point past the lines of the new text.
        firstLine = 0;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    public void setSelectable(boolean selectable) {
        setFocusable(selectable);
    }

    protected abstract CommandBar createBottomBar();

    public abstract void onKeyAction(int keyCode);

    /** Fires a command of the given type to the shown screen's handler. */
    protected final void fireAction(int type) {
        // The MenuItem carries no label, only the type, which handlers read through getType.
        Platform.getInstance().getCurrent().fire(new MenuItem(null, type));
    }

    private CommandBar getBar() {
        // barMade rather than a null check marks creation, so a subclass returning null is asked
        // only once.
        if (!barMade) {
            bar = createBottomBar();
            barMade = true;
        }
        return bar;
    }

    private Vector lines() {
        Style s = getPadding();
        // Before layout sets a width, the screen width minus the left and right edges is used, so
        // a preferred size can still be worked out.
        int width = getWidth() > 0 ? getContentWidth()
                : Platform.getInstance().getScreenWidth() - s.getEdge(1) - s.getEdge(3);
        Vector lines = TextUtils.wrap(text, s.getFont(), width, wrapping);
        if (maxLines > 0 && lines.size() > maxLines) {
            // setSize drops the extra lines: with maxLines 2 and five wrapped lines, only two are
            // measured and painted; 0 means no limit.
            lines.setSize(maxLines);
        }
        return lines;
    }

    protected Size calcPreferredSize() {
        Style s = getPadding();
        Vector lines = lines();
        int w = 0;
        for (int i = 0; i < lines.size(); i++) {
            w = Math.max(w, s.getFont().stringWidth((String) lines.elementAt(i)));
        }
        // Three lines of a 14-pixel font with a 20-pixel bar give 62, before the top and bottom
        // edges are added.
        int h = lines.size() * s.getFont().getHeight() + (getBar() == null ? 0 : getBar().getPreferredHeight());
        return new Size(w + s.getEdge(1) + s.getEdge(3), h + s.getEdge(0) + s.getEdge(2));
    }

    public void onKeyDown(int keyCode) {
        int action = Platform.getInstance().getGameAction(keyCode);
        if (action == Canvas.FIRE) {
            if (editable) {
                Platform.getInstance().getTextMetrics().editText(this);
            } else {
                onKeyAction(keyCode);
            }
        } else if (isScrollable() && (action == Canvas.UP || action == Canvas.DOWN)) {
            // Clamped to 0 through lines-1, so the last line stays shown: with 4 lines, DOWN at
            // firstLine 3 stays at 3.
            firstLine = Math.max(0, Math.min(lines().size() - 1, firstLine + (action == Canvas.UP ? -1 : 1)));
        }
    }

    public void paint(Painter g) {
        Platform.getInstance().getRenderer().drawItem(g, this);
        Style s = getPadding();
        Vector lines = lines();
        int lineHeight = s.getFont().getHeight();
        for (int i = firstLine; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), getX() + s.getEdge(1), getY() + s.getEdge(0) + (i - firstLine) * lineHeight);
        }
        if (getBar() != null) {
            // The bar is placed against the item's bottom edge at its preferred height, refreshed,
            // and drawn over whatever text lies there.
            bar.setX(getX());
            bar.setWidth(getWidth());
            bar.setHeight(bar.getPreferredHeight());
            bar.setY(getY() + getHeight() - bar.getHeight());
            bar.refresh();
            bar.paint(g);
        }
    }
}
