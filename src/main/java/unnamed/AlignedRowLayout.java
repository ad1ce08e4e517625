/*
 * Places a container's items left to right in rows and reports a one-row preferred size. When the
 * next item's preferred width would reach the right limit, layout wraps to a new row.
 * layoutChildren walks the items in order, sizing and positioning each one, and calls alignRow for
 * each finished row and once more for the last row. alignRow shifts a row sideways according to
 * the alignment field and centres each item vertically within the row height.
 */
package unnamed;

public final class AlignedRowLayout extends Layout {
    // 3 shifts rows by the free width, 4 by half of it, other values leave them in place
    private int alignment = 1;

    public AlignedRowLayout() {
    }

    // padding edges are indexed 0 top, 1 left, 2 bottom, 3 right
    public final void layoutChildren(LayoutContainer container) {
        // start offset
        int rowStartL = container.getPadding().getEdge(1);
        // container insets, no scrollbar
        int containerRight = container.getWidth()
                - container.getScrollbarWidth()
                - container.getPadding().getEdge(3)
                - rowStartL;
        // initial row height
        int rowHeight = 0;
        // initial y offset
        int y = container.getPadding().getEdge(0);
        // initial remaining row width
        int remainingWidth = containerRight -
            container.getPadding().getEdge(1);

        // Index of the first item of the current row; alignRow takes this together with an
        // exclusive end index.
        int rowStartIndex = 0;

        // height
        int height = container.getHeight() - y - container.getPadding().getEdge(2);

        // use max item height if container height is larger
        if (height > container.getMaxItemHeight()) {
            // Item heights are capped by the container's max item height even when the container
            // is taller, e.g. an inner height of 200 with a max of 48 gives 48, minus each item's
            // vertical insets.
            height = container.getMaxItemHeight();
        }

        int itemCount = container.getItemCount();

        // position the items
        for (int i = 0; i < itemCount; i++) {
            LayoutItem item = container.getItem(i);
            Style padding = item.getPadding();
            // Top and bottom insets of the item, subtracted so that the item's height plus its
            // insets fit within the capped height.
            int borderExtentItem =
                    padding.getInset(0) +
                    padding.getInset(2);

            // max item width
            item.setWidth(Math.min(
                    remainingWidth -
                    (padding.getInset(1) + padding.getInset(3)),
                    item.getPreferredWidth()));

            // max item height
            item.setHeight(Math.min(item.getPreferredHeight(), height - borderExtentItem));

            // Wraps only when the row already holds an item, so the first item of a row stays on
            // it even if its preferred width reaches the limit. Example: with a right limit of 100
            // and items ending at 70, a 30-wide item gives 100 >= 100 and starts a new row.
            if ((rowStartL != container.getPadding().getEdge(1)) &&
                    ((rowStartL + item.getPreferredWidth()) >= containerRight)) {
                // Closes the previous row, items rowStartIndex to i-1, passing the unused width as
                // containerRight minus the current offset.
                alignRow(container, container.getPadding().getEdge(1),
                        y, containerRight - rowStartL, rowHeight,
                        rowStartIndex, i);

                // update state
                rowStartL = container.getPadding().getEdge(1);
                // The new row starts directly below the previous row's tallest item, insets
                // included.
                y = y + rowHeight;

                // update item layout
                item.setX(rowStartL + item.getPadding().getInset(1));
                item.setY(y + item.getPadding().getInset(0));

                // Row height restarts from this item alone rather than carrying over the previous
                // row's maximum.
                rowHeight =
                        item.getPreferredHeight() +
                        item.getPadding().getInset(0) +
                        item.getPadding().getInset(2);
                // The offset advances by the preferred width and right inset; the left inset is
                // added only to X.
                rowStartL = rowStartL + item.getPreferredWidth() +
                        item.getPadding().getInset(3);
                rowStartIndex = i;
            } else {
                // update item layout
                item.setX(rowStartL + item.getPadding().getInset(1));
                item.setY(y + item.getPadding().getInset(0));

                // update state
                rowStartL = rowStartL + item.getPreferredWidth() +
                        item.getPadding().getInset(3);
                // Tracks the tallest item on the row, vertical insets included, which alignRow
                // uses for centring.
                rowHeight = Math.max(rowHeight,
                        item.getPreferredHeight() + item.getPadding().getInset(0) +
                        item.getPadding().getInset(2));
            }
        }

        // Aligns the last row, which the loop never closes; with no items the range is empty and
        // nothing moves.
        alignRow(container, container.getPadding().getEdge(1),
                y, containerRight - rowStartL, rowHeight,
                rowStartIndex, itemCount);
    }

    // container, rowStartL, rowY, remainingWidth, rowHeight, rowStartIndex, i
    // update item layout
    private void alignRow(LayoutContainer c, int rowStartL, int rowY,
            int remainingWidth, int rowHeight, int rowStartIndex, int itemCount) {
        // align row
        switch (alignment) {
            // The whole free width goes before the row, e.g. 40 spare pixels move every item 40 to
            // the right.
            case 3:
                rowStartL += remainingWidth;
                break;

            case 4:
                // Integer half of the free width, e.g. 41 spare pixels move the items by 20.
                rowStartL += remainingWidth / 2;
                break;

            default:
                break;
        }

        // Y from layout is replaced by the row top plus the top inset plus half of (row height
        // minus preferred height), e.g. row 30, item 20, inset 2 gives rowY + 7.
        for (int k = rowStartIndex; k < itemCount; k++) {
            LayoutItem item = c.getItem(k);
            // The passed start minus the left padding is just the alignment shift, so X keeps its
            // layout value for the default alignment 1.
            item.setX(item.getX() + rowStartL - c.getPadding().getEdge(1));
            // middle vertical alignment
            item.setY(rowY + item.getPadding().getInset(0) +
                    (rowHeight - item.getPreferredHeight()) / 2);
        }
    }

    /**
     * Sums widths with both horizontal insets, takes the tallest height with vertical insets, then
     * adds the container padding; e.g. items 30 and 20 wide with insets 2 and 2 give 58 plus left
     * and right padding.
     */
    public final Size preferredSize(LayoutContainer c) {
        // preferred height
        int h = 0;
        // prefered width
        int w = 0;
        int itemCount = c.getItemCount();

        for (int i = 0; i < itemCount; i++) {
            LayoutItem item = c.getItem(i);
            h = Math.max(h, item.getPreferredHeight() + item.getPadding().getInset(0) +
                    item.getPadding().getInset(2));
            w += (item.getPreferredWidth() + item.getPadding().getInset(3)) +
                    item.getPadding().getInset(1);
        }

        return new Size(
                w + c.getPadding().getEdge(1) + c.getPadding().getEdge(3),
                h + c.getPadding().getEdge(0) + c.getPadding().getEdge(2)
            );
    }
}
