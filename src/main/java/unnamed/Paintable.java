/*
 * Contract for objects that draw themselves with a Painter and report through animate whether
 * their animation changed.
 */
package unnamed;

public interface Paintable {
    public void paint(Painter g);

    public boolean animate();
}
