/*
 * Handles list entries by logging each one as "name (detail)" and passing its value to the owning
 * ListOwner, then returning itself as the layout item.
 */
package unnamed;

final class ItemLogger
        extends BaseItem {
    public final LayoutItem handleItem(ItemList il, Object item, int itemHeight, boolean selected) {
        ListEntry i = (ListEntry) item;
        ListEntry.log(i.getName() + " (" + i.getDetail() + ")");
        this.sink.select(((ListEntry) item).getValue());
        return this;
    }

    public final LayoutItem getResult() {
        return this.resultItem;
    }

    private final ListOwner sink;

    private ItemLogger(ListOwner owner, byte unused) {
        this.sink = owner;
    }

    ItemLogger(ListOwner owner) {
        this(owner, (byte) 0);
    }
}
