package unnamed;

/** Places a container's children and tells the container's preferred size. */
public abstract class Layout {
    public abstract void layoutChildren(LayoutContainer container);

    public abstract Size preferredSize(LayoutContainer container);
}
