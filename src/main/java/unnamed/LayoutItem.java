package unnamed;

/**
 * The UI component base: bounds relative to its container, preferred size, normal and focused
 * styles kept in step by a StyleApplier, focus, background painting and key hooks.
 */
public abstract class LayoutItem {
    private int x;
    private int y;
    private int width;
    private int height;
    private final Style style = new Style();
    private final Style focusStyle = new Style();
    private final Paintable2 background = new TileView(this);
    private boolean focusable;
    private boolean focused;
    private boolean titleVisible = true;
    private boolean scrollable = true;
    private int gap;
    String constraint;

    protected LayoutItem() {
        StyleApplier applier = new StyleApplier(style, focusStyle);
        style.setListener(applier);
        focusStyle.setListener(applier);
        focusStyle.setFgColor(0xFFCC00);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPreferredWidth() {
        return calcPreferredSize().getWidth();
    }

    public int getPreferredHeight() {
        return calcPreferredSize().getHeight();
    }

    /** Content size plus padding. */
    protected abstract Size calcPreferredSize();

    /** The style in use: the focused one while focused. */
    public Style getPadding() {
        return focused ? focusStyle : style;
    }

    public Style getFocusStyle() {
        return focusStyle;
    }

    public int getContentWidth() {
        return width - getPadding().getEdge(1) - getPadding().getEdge(3);
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    protected boolean isFocusable() {
        return focusable;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getGap() {
        return gap;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** Shows or hides a title line; a hidden label takes no room. */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setAlignment(int alignment) {
        style.setAlignment(alignment);
        focusStyle.setAlignment(alignment);
    }

    public void setBorderVisible(boolean visible) {
        getPadding().setBorder(visible ? 1 : 0, false);
    }

    public void paint(Painter g) {
        paintBackground(g);
    }

    /** Paints the background and border of the current style. */
    final void paintBackground(Painter g) {
        background.paint(g, new Region(x, y, new Size(width, height)));
        Border border = getPadding().getBorder();
        if (border != null) {
            border.paint(g, x, y, width, height);
        }
    }

    /** Animation tick: true when a repaint is due. */
    public boolean animate() {
        return false;
    }

    public void onKeyDown(int keyCode) {
    }

    public void onKeyUp(int keyCode) {
    }

    /** Pointer at x, y relative to this item. */
    void pointerPressed(int x, int y, boolean release) {
    }

    LayoutItem findFocus() {
        return isFocusable() ? this : null;
    }
}
