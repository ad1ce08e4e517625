package unnamed;

/** Told of each change to a Style, with the name of the changed property. */
interface StyleTarget {
    void apply(String name, Style style);
}
