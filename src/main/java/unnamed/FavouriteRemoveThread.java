/*
 * On its own thread, removes the selected channel from the stored favourites, for either the
 * channel list screen or the favourites screen. Each of the two screen constructors fetches that
 * screen's list through its static accessor and passes it to the shared private constructor. A
 * save failure is shown in an error dialog, and the owner is refreshed either way.
 */
package unnamed;

import java.io.IOException;

/** Removes the selected channel from the favourites. */
final class FavouriteRemoveThread extends Thread {
    private final BaseScreen owner;
    private final ItemList list;

    FavouriteRemoveThread(ChannelListScreen owner) {
        this(owner, ChannelListScreen.getList(owner));
    }

    FavouriteRemoveThread(FavoritesScreen owner) {
        this(owner, FavoritesScreen.getList(owner));
    }

    private FavouriteRemoveThread(BaseScreen owner, ItemList list) {
        this.owner = owner;
        this.list = list;
    }

    public void run() {
        try {
            // Removal goes by id, so an id that is not stored changes nothing and writes nothing.
            Favourites.getInstance().remove(((TextItem) list.getSelectedItem()).getId());
        } catch (IOException e) {
            new ProgressScreen(1, e.getMessage()).show();
        }
        owner.refresh();
    }
}
