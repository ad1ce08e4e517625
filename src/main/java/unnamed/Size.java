/*
 * Mutable width and height pair with value equality and a matching hash.
 */
package unnamed;

public final class Size {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("width = ");
        buf.append(this.width);
        buf.append(" height = ");
        buf.append(this.height);
        return buf.toString();
    }

    /**
     * For example, a 10 by 20 size hashes to 71 * (213 + 10) + 20, which is 15853; equal sizes
     * always give equal hashes.
     */
    public final int hashCode() {
        int hash = 213 + this.width;
        hash = 71 * hash + this.height;
        return hash;
    }

    /**
     * Casts without a type check, so the argument is expected to be a Size.
     */
    public final boolean equals(Object obj) {
        Size other = (Size) obj;
        if (other.width != this.width || other.height != this.height) {
            return false;
        }

        return true;
    }
}
