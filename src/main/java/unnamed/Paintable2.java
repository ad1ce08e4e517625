package unnamed;

/** Paints a component's background into a rectangle. */
public interface Paintable2 {
    void paint(Painter g, Region area);
}
