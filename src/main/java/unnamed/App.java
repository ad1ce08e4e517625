package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** Navigation: the current screen, the screens left for it, back, home and exit. */
public final class App {
    static Screen currentScreen;
    private static final Vector left = new Vector();
    private static MIDlet midlet;

    /** Sets up the display for the MIDlet and shows the main menu. */
    public static void start(MIDlet m) {
        midlet = m;
        Platform.getInstance().start();
        new MainMenu().showScreen();
    }

    static MIDlet getMidlet() {
        return midlet;
    }

    /** Remembers the screen being left. */
    static void hide(Screen screen) {
        if (screen != null) {
            left.addElement(screen);
        }
    }

    /** Returns to the screen last left. */
    static void back() {
        if (!left.isEmpty()) {
            currentScreen = (Screen) left.lastElement();
            left.removeElementAt(left.size() - 1);
        }
        currentScreen.show();
    }

    /** Returns to the first screen, the main menu. */
    static void showHome() {
        if (!left.isEmpty()) {
            currentScreen = (Screen) left.firstElement();
            left.removeAllElements();
        }
        currentScreen.show();
    }

    static void exit() {
        MIDlet m = midlet;
        midlet = null;
        m.notifyDestroyed();
    }
}
