/*
 * Stacks children top to bottom: layoutChildren gives each one its preferred height across the
 * width left after padding and scrollbar, and preferredSize adds the same heights and takes the
 * widest child plus its insets.
 */
package unnamed;

/** Vertical box: each child at its preferred height across the full width, the gap between. */
public final class DefaultLayout extends Layout {
    public void layoutChildren(LayoutContainer c) {
        Style pad = c.getPadding();
        // Edge indices are used as 0 top, 1 left, 2 bottom, 3 right, matching how they feed x and
        // y below.
        int width = c.getWidth() - c.getScrollbarWidth() - pad.getEdge(1) - pad.getEdge(3);
        int y = pad.getEdge(0);
        for (int i = 0; i < c.getItemCount(); i++) {
            LayoutItem item = c.getItem(i);
            Style m = item.getPadding();
            item.setX(pad.getEdge(1) + m.getInset(1));
            item.setWidth(width - m.getInset(1) - m.getInset(3));
            item.setY(y + m.getInset(0));
            item.setHeight(item.getPreferredHeight());
            // The gap follows every child, the last one too, while preferredSize counts it only
            // between children: three 20-pixel children with gap 2 report 64, but the cursor here
            // ends at 66.
            y += m.getInset(0) + item.getHeight() + m.getInset(2) + c.getGap();
        }
    }

    public Size preferredSize(LayoutContainer c) {
        Style pad = c.getPadding();
        int w = 0;
        int h = 0;
        for (int i = 0; i < c.getItemCount(); i++) {
            LayoutItem item = c.getItem(i);
            Style m = item.getPadding();
            w = Math.max(w, item.getPreferredWidth() + m.getInset(1) + m.getInset(3));
            h += item.getPreferredHeight() + m.getInset(0) + m.getInset(2) + (i > 0 ? c.getGap() : 0);
        }
        return new Size(w + pad.getEdge(1) + pad.getEdge(3), h + pad.getEdge(0) + pad.getEdge(2));
    }
}
