package unnamed;

/** A font: string, substring and char widths, height, and its native handle. */
public abstract class CharBuffer {
    public abstract int stringWidth(String s);

    public abstract int charWidth(char c);

    public abstract int charsWidth(char[] chars, int start, int end);

    public abstract int substringWidth(String s, int offset, int end);

    public abstract int getHeight();

    abstract Object getHandle();
}
