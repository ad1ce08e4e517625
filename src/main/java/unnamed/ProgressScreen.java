/*
 * Shows a box over whichever screen was shown before it. Type 0 animates a loading text, type 1
 * shows text with an OK command, and other types show only the commands added to them. show
 * records the screen underneath, paint draws that screen and then the box on top of it, and
 * dismiss goes back to that screen. showMessage, showError and showSuccess turn a loading box into
 * a type 1 message in place, so a background thread can report its result on the same box.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import com.vega.mobitv.MobiTV;

/**
 * A modal box over the screen shown before it: type 0 shows loading progress, 1 a message with OK,
 * 3 a question whose answers are the commands added to it. OK dismisses it unless another command
 * handler is set.
 */
public final class ProgressScreen extends Screen implements CommandHandler {
    private int type;
    private String message;
    private Screen under;
    /**
     * Number of trailing dots in the loading text, 0 to 3, advanced by animate.
     */
    private int dots;

    public ProgressScreen(int type, String message) {
        this.type = type;
        this.message = message;
        setCommandHandler(this);
        if (type == 1) {
            addCommand(new MenuItem((String) MobiTV.locale.get("ok"), 0));
        }
    }

    public void show() {
        Screen shown = Platform.getInstance().getCurrent();
        // When one box replaces another, the new box takes over the older box's underlying screen,
        // so dismiss returns past the old box to the real screen.
        under = shown instanceof ProgressScreen ? ((ProgressScreen) shown).under : shown;
        super.show();
    }

    /** Closes the box, back to the screen under it, if it is still shown. */
    public void dismiss() {
        // Only a box that is still shown switches back, so a late dismiss after the user has moved
        // on does nothing.
        if (isActive() && under != null) {
            under.show();
        }
    }

    public void showMessage(String text) {
        showText(null, text);
    }

    public void showError(String text) {
        showText((String) MobiTV.locale.get("error"), text);
    }

    public void showSuccess(String text) {
        showText((String) MobiTV.locale.get("success"), text);
    }

    private void showText(String title, String text) {
        // OK is added only on the first change to type 1; a box that is already a message keeps
        // its single OK command.
        if (type != 1) {
            type = 1;
            addCommand(new MenuItem((String) MobiTV.locale.get("ok"), 0));
        }
        setTitle(title);
        message = text;
        refresh();
    }

    public void onAction(CommandEvent event) {
        dismiss();
    }

    public void handleKey(int key) {
        // On a box that is not loading, FIRE becomes the left soft key, and so does the right soft
        // key on a message box. With only the OK command, the left key fires it, and onAction
        // turns that into dismiss.
        if (type != 0 && (Platform.getInstance().getGameAction(key) == Canvas.FIRE || type == 1 && key == SOFT_RIGHT)) {
            key = SOFT_LEFT;
        }
        super.handleKey(key);
    }

    boolean animate() {
        dots = (dots + 1) % 4;
        // Repaints are requested only while loading: dots runs 1, 2, 3, 0, which gives ".", "..",
        // "..." and "".
        return type == 0;
    }

    public void paint(Painter p) {
        if (under != null) {
            under.paint(p);
        } else {
            super.paint(p);
        }
        int w = Platform.getInstance().getScreenWidth();
        int h = Platform.getInstance().getScreenHeight();
        CharBuffer font = TextBuffer.EMPTY;
        String text = message;
        if (type == 0) {
            text = (message == null ? (String) MobiTV.locale.get("loading") : message) + "...".substring(0, dots);
        }
        String title = getTitleBar().getText();
        // Wraps to the box's inner width: a 10 px margin on each side plus a 4 px text inset gives
        // w - 28. On a 176 px screen, lines are at most 148 px wide.
        Vector lines = TextUtils.wrap(text == null ? "" : text, font, w - 28, true);
        if (title.length() > 0) {
            lines.insertElementAt(title, 0);
        }
        // Adds 6 px of padding above and below the text; for example, 3 lines of 14 px give a 54
        // px box. The box is centred, or pinned to the top when it is taller than the screen.
        int boxH = lines.size() * font.getHeight() + 12;
        int y = Math.max(0, (h - boxH) / 2);
        p.setClip(0, 0, w, h);
        p.drawImage(0x304878, 0x101830, 10, y, w - 20, boxH, false);
        p.setColor(0xFFFFFF);
        p.drawRect(10, y, w - 21, boxH - 1);
        p.setFont(font);
        for (int i = 0; i < lines.size(); i++) {
            p.setColor(i == 0 && title.length() > 0 ? 0xFFCC00 : 0xFFFFFF);
            p.drawString((String) lines.elementAt(i), 14, y + 6 + i * font.getHeight());
        }
        if (type != 0) {
            paintCommands(p);
        }
    }
}
