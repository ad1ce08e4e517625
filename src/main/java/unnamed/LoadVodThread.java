/*
 * Shows the shared VodCategories' error message if it has one. Otherwise it puts a ChannelManager
 * in the menu's third screen slot, shows it, and only then starts ChannelLoaderThread, with the
 * manager passed as both of its arguments.
 */
package unnamed;

/** Loads the VOD categories and shows them, their thumbnails following, in a ChannelManager. */
final class LoadVodThread extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    LoadVodThread(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        VodCategories categories = VodCategories.getInstance();
        if (categories.getErrorCode() != 0) {
            dialog.showError(categories.getMessage());
            return;
        }
        ChannelManager screen = new ChannelManager(categories);
        MainMenu.getScreens(menu)[2] = screen;
        dialog.dismiss();
        screen.showScreen();
        new ChannelLoaderThread(screen, screen).start();
    }
}
