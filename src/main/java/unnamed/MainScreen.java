/*
 * Widget preset with the default font, zero gap and white selected text.
 */
package unnamed;

public final class MainScreen extends Widget {
    public MainScreen() {
        getStyle().setFont(com.vega.mobitv.Fonts.getDefault());
        setGap(0);
        // White text when selected
        getSelectedStyle().setFgColor(0xFFFFFF);
    }
}
