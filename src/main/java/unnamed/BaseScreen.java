/*
 * Base for the app's full screens: the constructor shares the app-wide locale table, hides the
 * title and sets a default layout, and showScreen makes this screen the app's current one.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import java.util.Hashtable;

public class BaseScreen extends Screen {

    protected Hashtable locale;

    public BaseScreen() {
        this.locale = MobiTV.locale;
        getTitleBar().setTitleVisible(false);
        setLayout((Layout) new DefaultLayout());
        getRootPanel().setGap(10);
    }

    /**
     * The screen held in App.currentScreen is hidden before this one replaces it, so that a screen
     * never stays shown underneath the new one.
     */
    public final void showScreen() {
        App.hide(App.currentScreen);
        App.currentScreen = this;
        super.show();
    }
}
