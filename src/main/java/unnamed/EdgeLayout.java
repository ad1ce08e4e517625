/*
 * Lays out children by their constraint string, in the order they were added. Each North or South
 * child takes a full-width strip off the top or bottom of the space left, each West or East child
 * a strip off the sides between those, and the Center child fills what remains. Order matters: a
 * West added before a North spans the full height, while one added after starts below the North
 * strip.
 */
package unnamed;

/** Border layout: "North", "South", "West" and "East" at their preferred size, "Center" the rest. */
public final class EdgeLayout extends Layout {
    public void layoutChildren(LayoutContainer c) {
        Style pad = c.getPadding();
        int top = pad.getEdge(0);
        int left = pad.getEdge(1);
        int bottom = c.getHeight() - pad.getEdge(2);
        int right = c.getWidth() - pad.getEdge(3);
        LayoutItem center = null;
        for (int i = 0; i < c.getItemCount(); i++) {
            LayoutItem item = c.getItem(i);
            String where = item.constraint;
            if ("North".equals(where)) {
                place(item, left, top, right - left, item.getPreferredHeight());
                top += item.getHeight();
            } else if ("South".equals(where)) {
                bottom -= item.getPreferredHeight();
                place(item, left, bottom, right - left, item.getPreferredHeight());
            } else if ("West".equals(where)) {
                place(item, left, top, item.getPreferredWidth(), bottom - top);
                left += item.getWidth();
            } else if ("East".equals(where)) {
                right -= item.getPreferredWidth();
                place(item, right, top, item.getPreferredWidth(), bottom - top);
            } else {
                // A missing or unknown constraint counts as Center; when several children have it,
                // only the last one added is placed here.
                center = item;
            }
        }
        if (center != null) {
            place(center, left, top, right - left, bottom - top);
        }
    }

    private static void place(LayoutItem item, int x, int y, int w, int h) {
        item.setX(x);
        item.setY(y);
        // Sizes are clamped at zero when the strips overrun the space: on a 100-pixel height,
        // 60-pixel North and South strips leave Center a height of max(0, 40 - 60) = 0.
        item.setWidth(Math.max(0, w));
        item.setHeight(Math.max(0, h));
    }

    public Size preferredSize(LayoutContainer c) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < c.getItemCount(); i++) {
            LayoutItem item = c.getItem(i);
            w = Math.max(w, item.getPreferredWidth());
            // Every child's height is added and the widest width taken, whatever its constraint: a
            // 30x50 West and an 80x40 Center give 80 by 90 before padding.
            h += item.getPreferredHeight();
        }
        Style pad = c.getPadding();
        return new Size(w + pad.getEdge(1) + pad.getEdge(3), h + pad.getEdge(0) + pad.getEdge(2));
    }
}
