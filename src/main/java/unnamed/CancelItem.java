/*
 * A menu answer that consumes the command event when chosen, so no other handler acts on it, and
 * dismisses the progress dialog it was built for.
 */
package unnamed;

/** The cancel answer: closes the question. */
final class CancelItem extends MenuItem {
    private final ProgressScreen dialog;

    CancelItem(MainMenu menu, String label, ProgressScreen dialog) {
        super(label);
        this.dialog = dialog;
    }

    public void onAction(CommandEvent event) {
        event.consume();
        dialog.dismiss();
    }
}
