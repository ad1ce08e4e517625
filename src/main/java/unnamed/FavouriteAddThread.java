/*
 * On its own thread, adds the channel selected in the owner's list to the stored favourites, shows
 * an error dialog with the message if saving fails, and then refreshes the owner either way.
 */
package unnamed;

import java.io.IOException;

/** Adds the selected channel to the favourites. */
final class FavouriteAddThread extends Thread {
    private final ChannelListScreen owner;

    FavouriteAddThread(ChannelListScreen owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // The cast requires the selected list value to be a TextItem.
            Favourites.getInstance().add((TextItem) ChannelListScreen.getList(owner).getSelectedItem());
        } catch (IOException e) {
            new ProgressScreen(1, e.getMessage()).show();
        }
        owner.refresh();
    }
}
