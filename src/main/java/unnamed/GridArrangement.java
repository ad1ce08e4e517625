package unnamed;

public final class GridArrangement extends Layout {
    private int rows;
    private int columns;

    public GridArrangement(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;

        if ((rows < 1) || (columns < 1)) {
            throw new IllegalArgumentException(
                "rows and columns must be greater then zero");
        }
    }

    // padding edges are indexed 0 top, 1 left, 2 bottom, 3 right
    public final void layoutChildren(LayoutContainer c) {
        // set initial item width and height
        int width = c.getWidth() - c.getScrollbarWidth() - c.getPadding().getEdge(3) -
            c.getPadding().getEdge(1);
        int height = c.getHeight() - c.getScrollbarHeight() - c.getPadding().getEdge(2) -
            c.getPadding().getEdge(0);
        // initial x offset
        int x = c.getPadding().getEdge(1);
        // initial y offset
        int y = c.getPadding().getEdge(0);
        // number of items in a container
        int itemCount = c.getItemCount();

        // target child item width
        int desiredWidth = width / columns;
        // target child item height
        int desiredHeight = height / rows;

        if (itemCount > (rows * columns)) {
            // change desired height
            desiredHeight = height / ((itemCount / columns) +
                ((itemCount % columns) == 0 ? 0 : 1));
        }

        // row number
        int rowNum = 0;

        for (int i = 0; i < itemCount; i++) {
            LayoutItem item = c.getItem(i);
            Style padding = item.getPadding();
            // get top and left insets
            int reduceLeft = padding.getInset(1);
            int reduceTop = padding.getInset(0);

            item.setWidth(desiredWidth -
                reduceLeft - padding.getInset(3));
            item.setHeight(desiredHeight -
                reduceTop - padding.getInset(2));
            item.setX(x + ((i % columns) * desiredWidth) + reduceLeft);
            item.setY(y + (rowNum * desiredHeight) + reduceTop);

            if (((i + 1) % columns) == 0) {
                rowNum++;
            }
        }
    }

    public final Size preferredSize(LayoutContainer c) {
        // target child item width
        int width = 0;
        // target child item height
        int height = 0;

        // number of items in a container
        int itemCount = c.getItemCount();

        // get minimum width & height needed to show children
        for (int i = 0; i < itemCount; i++) {
            LayoutItem item = c.getItem(i);
            width = Math.max(width, item.getPreferredWidth() +
                item.getPadding().getInset(1) +
                item.getPadding().getInset(3));
            height = Math.max(height, item.getPreferredHeight() +
                item.getPadding().getInset(0) +
                item.getPadding().getInset(2));
        }

        if (columns > 1) {
            // multiply width
            width = width * columns;
        }

        if (rows > 1) {
            if (itemCount > (rows * columns)) {
                // set height
                height = height * ((itemCount / columns) +
                    ((itemCount % columns) == 0 ? 0 : 1));
            } else {
                height = height * rows;
            }
        }

        return new Size(width + c.getPadding().getEdge(1) +
            c.getPadding().getEdge(3),
            height + c.getPadding().getEdge(0) +
            c.getPadding().getEdge(2));
    }
}
