/*
 * List row renderer for schedule entries that scrolls text sideways when it is wider than the row.
 * For each entry, handleItem sets the text to the entry's key and value joined by a colon. Outside
 * code moves the text by calling advanceScroll and resets it with resetScroll. When scrolling is
 * on and the text overflows, paint draws two copies that follow each other so the text wraps
 * around.
 */
package unnamed;

import com.vega.mobitv.Theme;

public final class ScrollingTitleItem extends BaseItem {

    /**
     * Grows by 5 pixels per advanceScroll; paint reduces it modulo the text width, so it may grow
     * without bound.
     */
    private int scrollX;
    private Label titleField;

    public ScrollingTitleItem(ScheduleScreen scheduleScreen) {
        this.titleField = new Label("");
        this.titleField.getPadding().setFont(Theme.getFont());
        this.getPadding().setFgColor(0xFFFFFF);
        this.setAlignment(0);
        this.getFocusStyle().setFont(Theme.getFont());
    }

    public final void resetScroll() {
        this.scrollX = 0;
    }

    public final void advanceScroll() {
        this.scrollX += 5;
    }

    @Override
    public final void paint(Painter g) {
        if (isScrolling()) {
            String text = getText();
            Style style = getPadding();
            int textWidth = style.getFont().stringWidth(text);
            // Text that fits the content width is painted normally even while scrolling is on.
            if (getContentWidth() >= textWidth) {
                super.paint(g);

            } else {
                Platform.getInstance().getRenderer().drawItem(g, this);
                // Draw the text twice, 20px apart, so it wraps around while scrolling
                int translate = scrollX % textWidth;
                g.translate(-translate, 0);
                g.drawString(text, getX() + style.getEdge(1),
                  getY());
                g.translate(textWidth + 20, 0);
                g.drawString(text, getX(), getY());
                // Undoes both earlier translations so that later drawing with g is not shifted.
                g.translate(translate - 20 - textWidth, 0);
            }
        } else {
            super.paint(g);
        }
    }

    public final LayoutItem handleItem(ItemList list, Object data, int index,
      boolean isFocused) {
        super.handleItem(list, data, index, isFocused);
        ScheduleEntry scheduleEntry = (ScheduleEntry) data;
        setText(scheduleEntry.getKey() + ":" + scheduleEntry.getValue());
        return this;
    }

    public final LayoutItem getResult() {
        return titleField;
    }
}
