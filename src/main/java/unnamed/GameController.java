/*
 * Owns the single full-screen GameScreenCanvas and the lcdui Display of the MIDlet held by App, so
 * App.start must have set the MIDlet before the constructor runs. Key, pointer and visibility
 * callbacks arrive through static methods that take the controller and go to whichever screen the
 * Platform reports as shown; size and show changes only repaint. editText swaps the display to a
 * native TextBox and keeps the form, the previous Displayable and the shown screen for
 * TextBoxListener, which gets them back through the static getters. The font methods wrap lcdui
 * Font, with a null handle meaning the default font.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The canvas implementation: owns the one GameScreenCanvas, hands its key, pointer, size and show
 * calls to the shown screen, edits text in a native TextBox, and measures the system fonts.
 */
final class GameController {
    /**
     * Created once and added to every TextBox that editText opens.
     */
    private static final Command okCommand = new Command("OK", Command.OK, 1);
    /**
     * Static so getDisplay works without an instance; it holds the value set by the latest
     * constructor call.
     */
    private static Display display;
    private final GameScreenCanvas canvas;
    private TextBox textBox;
    private Displayable previousScreen;
    private Form targetObject;
    private Screen menu;

    GameController() {
        display = Display.getDisplay(App.getMidlet());
        canvas = new GameScreenCanvas(this);
        canvas.setFullScreenMode(true);
    }

    GameScreenCanvas getCanvas() {
        return canvas;
    }

    static Display getDisplay() {
        return display;
    }

    static Command getOkCommand() {
        return okCommand;
    }

    static TextBox getTextBox(GameController c) {
        return c.textBox;
    }

    static void setTextBox(GameController c, TextBox textBox) {
        c.textBox = textBox;
    }

    static Displayable getPreviousScreen(GameController c) {
        return c.previousScreen;
    }

    static Form getTargetObject(GameController c) {
        return c.targetObject;
    }

    static Screen getMenu(GameController c) {
        return c.menu;
    }

    /** Opens the form's text in a native TextBox; OK puts the edited text back. */
    void editText(Form target) {
        targetObject = target;
        menu = Platform.getInstance().getCurrent();
        previousScreen = getDisplay().getCurrent();
        // Capacity is the larger of 255 and the current text length, so the existing text always
        // fits: a 300-character text gets 300.
        textBox = new TextBox("", target.getText(), Math.max(255, target.getText().length()), TextField.ANY);
        textBox.addCommand(okCommand);
        // The cancel label comes from the locale table, so MobiTV.locale must already be loaded.
        textBox.addCommand(new Command((String) MobiTV.locale.get("cancel"), Command.CANCEL, 2));
        textBox.setCommandListener(new TextBoxListener(this));
        getDisplay().setCurrent(textBox);
    }

    private static Screen shown() {
        return Platform.getInstance().getCurrent();
    }

    static void onKeyPressed(GameController c, int key) {
        // With no screen shown yet, the event is dropped.
        if (shown() != null) {
            shown().keyPressed(key);
        }
    }

    static void onKeyReleased(GameController c, int key) {
        if (shown() != null) {
            shown().keyReleased(key);
        }
    }

    static void onPointerPressed(GameController c, int x, int y) {
        if (shown() != null) {
            shown().pointerPressed(x, y, false);
        }
    }

    static void onPointerDragged(GameController c, int x, int y) {
        // A drag is passed on as a press at the new point with false; only release passes true.
        onPointerPressed(c, x, y);
    }

    static void onPointerReleased(GameController c, int x, int y) {
        if (shown() != null) {
            shown().pointerPressed(x, y, true);
        }
    }

    static void onSizeChanged(GameController c, int w, int h) {
        // Only a repaint is asked for; the new width and height are not passed on.
        Platform.getInstance().repaint();
    }

    static void onShowNotify(GameController c) {
        Platform.getInstance().repaint();
    }

    /** Hidden under a native screen: the animation tick pauses until shown again. */
    static void onHideNotify(GameController c) {
    }

    Object createFont(int face, int style, int size) {
        return Font.getFont(face, style, size);
    }

    private static Font font(Object handle) {
        // A null handle measures with the default font, so a font without its own handle still
        // gives sizes.
        return handle == null ? Font.getDefaultFont() : (Font) handle;
    }

    int charWidth(Object handle, char c) {
        return font(handle).charWidth(c);
    }

    int charsWidth(Object handle, char[] chars, int start, int end) {
        // The end index is turned into lcdui's length: start 2 and end 5 measure 3 chars.
        return font(handle).charsWidth(chars, start, end - start);
    }

    int stringWidth(Object handle, String s) {
        return font(handle).stringWidth(s);
    }

    int getFontHeight(Object handle) {
        return font(handle).getHeight();
    }
}
