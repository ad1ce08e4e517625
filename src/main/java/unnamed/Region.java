/*
 * Holds an immutable rectangle, an x, y origin and a Size, which the three getters return
 * unchanged.
 */
package unnamed;

/** A rectangle: position and size. */
public final class Region {
    private final int x;
    private final int y;
    private final Size size;

    public Region(int x, int y, Size size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Size getSize() {
        return size;
    }
}
