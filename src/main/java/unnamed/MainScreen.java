/*
 * List renderer preset with the default font, zero gap and white selected text.
 */
package unnamed;

public final class MainScreen extends BaseItem {
    public MainScreen() {
        getPadding().setFont(com.vega.mobitv.Theme.getFont());
        setGap(0);
        // White text when selected
        getFocusStyle().setFgColor(0xFFFFFF);
    }
}
