package unnamed;

/**
 * List cell renderer: a Label that takes each list value in turn (its name, and the image of a
 * category or the thumbnail of a video) and gives the component painted behind the selected row.
 */
public class BaseItem extends Label {
    protected LayoutItem resultItem;

    public BaseItem() {
        super("");
        Label focus = new Label("");
        focus.getPadding().setBgColor(0x3366CC);
        focus.getPadding().setTransparency(255, false);
        resultItem = focus;
        setGap(2);
    }

    public LayoutItem handleItem(ItemList list, Object value, int index, boolean selected) {
        setFocused(selected);
        Chunk icon = null;
        if (value instanceof ChannelInfo2) {
            setText(((ChannelInfo2) value).getTitle());
            icon = ((ChannelInfo2) value).getContent();
        } else {
            setText(String.valueOf(value));
            if (value instanceof SoftKeys) {
                icon = ((SoftKeys) value).getImage();
            }
        }
        setIcon(icon);
        return this;
    }

    public LayoutItem getResult() {
        return resultItem;
    }

    /** The selected row's text scrolls when it is too long. */
    public boolean isScrolling() {
        return isFocused();
    }
}
