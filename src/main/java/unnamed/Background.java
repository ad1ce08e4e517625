package unnamed;

/** The schedule screen's background: a plain dark fill of the screen's size. */
public final class Background extends Chunk {
    public Background() {
        super(blank(Platform.getInstance().getScreenWidth(), Platform.getInstance().getScreenHeight(), 0x001030));
    }
}
