package unnamed;

/** Shows the help text in the progress dialog; its OK returns to the menu. */
final class HelpLoader extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    HelpLoader(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        dialog.showMessage((String) menu.locale.get("helpcontent"));
    }
}
