/*
 * Holds child items in insertion order and delegates their placement and its own preferred size to
 * a Layout. It paints the children in a clipped, translated space shifted up by scrollY, then
 * draws a scroll thumb when the content is taller than the container. Pointer input is moved into
 * each child's coordinates with the same offset. Focus search goes depth-first through the
 * children before the container itself.
 */
package unnamed;

import java.util.Vector;

/** A component holding components under a Layout; scrolls vertically when they don't fit. */
public class LayoutContainer extends LayoutItem {
    private static final int SCROLLBAR = 3;
    private final Vector items = new Vector();
    private Layout layout = new DefaultLayout();
    private int scrollY;

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void add(LayoutItem item) {
        items.addElement(item);
    }

    public void add(String constraint, LayoutItem item) {
        item.constraint = constraint;
        add(item);
    }

    public LayoutItem getItem(int i) {
        return (LayoutItem) items.elementAt(i);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getScrollbarWidth() {
        // The bar is 3 wide only when scrolling is allowed and the laid-out content is taller than
        // the container.
        return isScrollable() && layout.preferredSize(this).getHeight() > getHeight() ? SCROLLBAR : 0;
    }

    public int getScrollbarHeight() {
        return 0;
    }

    /** The tallest child with its margins. */
    public int getMaxItemHeight() {
        int max = 0;
        for (int i = 0; i < getItemCount(); i++) {
            LayoutItem item = getItem(i);
            // Uses the style insets, not the edges, as the item's margins.
            max = Math.max(max, item.getPreferredHeight() + item.getPadding().getInset(0) + item.getPadding().getInset(2));
        }
        return max;
    }

    /** Lays the children out again. */
    public void refresh() {
        // The children are placed before nested containers are refreshed, so each nested layout
        // works from the bounds its parent has just given it.
        layout.layoutChildren(this);
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof LayoutContainer) {
                ((LayoutContainer) getItem(i)).refresh();
            }
        }
    }

    protected Size calcPreferredSize() {
        return layout.preferredSize(this);
    }

    void scroll(int dy) {
        // The scroll offset is kept between 0 and the overflow. For example, content 300 high in a
        // 200-high container gives a maximum of 100; 90 plus 30 stops at 100, and any move below 0
        // stops at 0.
        int max = Math.max(0, layout.preferredSize(this).getHeight() - getHeight());
        scrollY = Math.max(0, Math.min(max, scrollY + dy));
    }

    public void paint(Painter g) {
        super.paint(g);
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(getX(), getY(), getWidth(), getHeight());
        // Children keep coordinates relative to the container, and subtracting scrollY moves them
        // up by the scroll offset.
        g.translate(getX(), getY() - scrollY);
        int ix = g.getClipX(), iy = g.getClipY(), iw = g.getClipWidth(), ih = g.getClipHeight();
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).paint(g);
            // Each child may narrow the clip, so the container's inner clip is restored before the
            // next child paints.
            g.setClip(ix, iy, iw, ih);
        }
        // Undoes the translation, so the thumb is drawn in the outer coordinates.
        g.translate(-getX(), scrollY - getY());
        if (getScrollbarWidth() > 0) {
            int total = layout.preferredSize(this).getHeight();
            g.setColor(getPadding().getFgColor());
            // The thumb's offset and length are proportional to the container's share of the
            // content. For example, height 200, total 400 and scrollY 100 give a thumb 100 long
            // starting 50 down; total exceeds the height here, so there is no division by zero.
            g.fillRect(getX() + getWidth() - SCROLLBAR, getY() + scrollY * getHeight() / total, SCROLLBAR,
                    getHeight() * getHeight() / total, 255);
        }
        g.setClip(cx, cy, cw, ch);
    }

    public boolean animate() {
        boolean due = false;
        for (int i = 0; i < getItemCount(); i++) {
            // The non-short-circuit |= makes every child tick, even once a repaint is already due.
            due |= getItem(i).animate();
        }
        return due;
    }

    void pointerPressed(int x, int y, boolean release) {
        for (int i = 0; i < getItemCount(); i++) {
            LayoutItem item = getItem(i);
            int ix = x - item.getX();
            // Adds scrollY so hits line up with the scrolled painting; every child under the point
            // gets the event, not just the first.
            int iy = y + scrollY - item.getY();
            if (ix >= 0 && iy >= 0 && ix < item.getWidth() && iy < item.getHeight()) {
                item.pointerPressed(ix, iy, release);
            }
        }
    }

    /**
     * Returns the first focusable item found depth-first in child order, falling back to this
     * container only when no child has one.
     */
    LayoutItem findFocus() {
        for (int i = 0; i < getItemCount(); i++) {
            LayoutItem found = getItem(i).findFocus();
            if (found != null) {
                return found;
            }
        }
        return super.findFocus();
    }
}
