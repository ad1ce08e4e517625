/*
 * Menu answer that consumes its event, closes the question dialog and asks the platform to open
 * the version URL from MobiTV; if no handler exists for it, a new dialog shows the locale's
 * load_error text instead.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import javax.microedition.io.ConnectionNotFoundException;

/** The update answer: opens the newer version's download URL and closes the question. */
final class UpdateItem extends MenuItem {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    UpdateItem(MainMenu menu, String label, int type, ProgressScreen dialog) {
        super(label, type);
        this.menu = menu;
        this.dialog = dialog;
    }

    public void onAction(CommandEvent event) {
        event.consume();
        dialog.dismiss();
        try {
            App.getMidlet().platformRequest(MobiTV.getVersionURL());
        } catch (ConnectionNotFoundException e) {
            new ProgressScreen(1, (String) menu.locale.get("load_error")).show();
        }
    }
}
