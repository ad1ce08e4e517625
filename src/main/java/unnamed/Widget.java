package unnamed;

public abstract class Widget implements Paintable {

    private Item leftPart;
    private Item rightPart;

    public final void setParts(Item leftPart, Item rightPart) {
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        if (this.leftPart != null && this.leftPart instanceof Refreshable) {
            ((Refreshable) this.leftPart).refresh();
        }
        if (this.rightPart != null && this.rightPart instanceof Refreshable) {
            ((Refreshable) this.rightPart).refresh();
        }
    }

    public void onAttach() {
    }

    public final Item getSecond() {
        return this.rightPart;
    }

    public final Item getFirst() {
        return this.leftPart;
    }

    public void clear() {
        this.leftPart = null;
        this.rightPart = null;
    }

    public abstract boolean isFocusable();

    public abstract void paint(Painter p);

    public Widget setEnabled(boolean b) {
        return setEnabled(false);
    }
}
