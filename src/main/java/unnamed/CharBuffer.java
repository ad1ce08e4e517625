package unnamed;

/** A font: string, substring and char widths, height, and its native handle. */
public abstract class CharBuffer {
    public abstract int indexOfString(String s);

    public abstract int indexOfChar(char c);

    public abstract int indexOfChars(char[] chars, int start, int end);

    public abstract int indexOfSubstring(String s, int offset, int end);

    public abstract int length();

    abstract Object getHandle();
}
