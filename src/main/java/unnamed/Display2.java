package unnamed;

import java.util.Vector;

/** The list model: the values of a list, over a Vector that others may change. */
public final class Display2 {
    private final Vector items;

    public Display2(Vector items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.elementAt(index);
    }

    int indexOf(Object value) {
        return items.indexOf(value);
    }
}
