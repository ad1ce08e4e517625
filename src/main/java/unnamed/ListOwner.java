package unnamed;

/** Takes a value to select. */
interface ListOwner {
    void select(Object value);
}
