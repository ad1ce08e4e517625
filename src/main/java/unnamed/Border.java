/*
 * Draws a border inward from a component's edges as nested one-pixel rectangles, one per unit of
 * thickness, in a single colour.
 */
package unnamed;

/** A component's border: thickness and colour, drawn inside its bounds. */
public final class Border {
    private final int thickness;
    private final int color;

    public Border(int thickness, int color) {
        this.thickness = thickness;
        this.color = color;
    }

    public int getThickness() {
        return thickness;
    }

    final void paint(Painter g, int x, int y, int w, int h) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            // drawRect covers w+1 by h+1 pixels, hence the -1, and each ring shrinks by one pixel
            // per side: thickness 2 on a 10x6 box draws (x,y,9,5) then (x+1,y+1,7,3).
            g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        }
    }
}
