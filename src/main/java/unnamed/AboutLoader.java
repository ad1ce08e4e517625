package unnamed;

/** Builds the about screen and shows it in place of the progress dialog. */
final class AboutLoader extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    AboutLoader(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        AboutScreen about = new AboutScreen();
        dialog.dismiss();
        about.showScreen();
    }
}
