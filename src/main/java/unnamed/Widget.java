/*
 * Abstract paintable holding an optional left and right LayoutItem part. Subclasses supply
 * painting and animation, and clear drops both parts.
 */
package unnamed;

public abstract class Widget implements Paintable {

    private LayoutItem leftPart;
    private LayoutItem rightPart;

    /**
     * Parts that are LayoutContainers are refreshed as soon as they are set, so their layout is
     * current before the next paint; other parts, or null, are only stored.
     */
    public final void setParts(LayoutItem leftPart, LayoutItem rightPart) {
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        if (this.leftPart != null && this.leftPart instanceof LayoutContainer) {
            ((LayoutContainer) this.leftPart).refresh();
        }
        if (this.rightPart != null && this.rightPart instanceof LayoutContainer) {
            ((LayoutContainer) this.rightPart).refresh();
        }
    }

    public void onAttach() {
    }

    public final LayoutItem getSecond() {
        return this.rightPart;
    }

    public final LayoutItem getFirst() {
        return this.leftPart;
    }

    public void clear() {
        this.leftPart = null;
        this.rightPart = null;
    }

    public abstract boolean animate();

    public abstract void paint(Painter p);

    /**
     * Returns this so that calls can be chained.
     */
    public Widget setEnabled(boolean b) {
        return this;
    }
}
