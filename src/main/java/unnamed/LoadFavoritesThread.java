/*
 * Builds a FavoritesScreen from the stored favourite channels, keeps it in the menu's first screen
 * slot, closes the progress dialog and shows the screen.
 */
package unnamed;

/** Reads the saved favourites and shows them in a FavoritesScreen. */
final class LoadFavoritesThread extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    LoadFavoritesThread(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        BaseScreen screen = new FavoritesScreen(Favourites.getInstance().getChannels());
        MainMenu.getScreens(menu)[0] = screen;
        dialog.dismiss();
        screen.showScreen();
    }
}
