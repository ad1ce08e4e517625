package unnamed;

/** A custom painter that replaces a component's background painting. */
public interface Painter2 {
    void paint(Painter g);
}
