/*
 * Shows the favorite channels in a centered list and dispatches its menu commands. Menu actions
 * are built from parallel key and id arrays, and onAction switches on those ids to open a
 * VideoScreen, start a FavouriteRemoveThread or ScheduleThread, or go back. While an
 * opened detail screen is not dismissed, paint puts it back on the display instead of drawing this
 * screen. Helper classes reach the list through the static getList.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * Screen listing the favorite channels
 */
public final class FavoritesScreen extends BaseScreen implements CommandHandler {
    /** List of favorite channels */
    private ItemList list;

    /** Channel detail screen */
    private VideoScreen detailScreen;

    /** Menu items keys */
    private String[] menuKeys = new String[]{
            "play",
            "remove_favorite_channel",
            "channelschedule",
            "back",
    };

    /** Menu items ids */
    private int[] menuIds = new int[]{
            2,
            12,
            9,
            4
    };

    /** Menu items */
    private MenuItem[] menuItems;

    /**
     * Constructor
     *
     * @param favorites Vector of favorite channels
     */
    public FavoritesScreen(Vector favorites) {
        setLayout(new EdgeLayout());
        setScrollable(false);
        setTitle((String) locale.get("favorites"));
        list = new ItemList(favorites);
        list.setRenderer(new FavoritesRenderer(this));
        list.setGap(0);
        list.setCommandHandler(this);
        add("Center", list);

        // menuKeys and menuIds are parallel arrays, so index i pairs a localized label with the id
        // onAction switches on; actions are added from last to first.
        menuItems = new MenuItem[menuKeys.length];
        for (int i = menuKeys.length - 1; i >= 0; --i) {
            menuItems[i] = new MenuItem(((String) locale.get(menuKeys[i])), menuIds[i]);
            addCommand(menuItems[i]);
        }
        setCommandHandler(this);
        setWidgets(null, null);
    }

    public final void onAction(CommandEvent cmd) {
        MenuItem c = cmd.getCommand();
        if (c != null) {
            switch (c.getType()) {
                case 2: // play
                    showDetail();
                    break;

                case 12: // remove from favorites
                    // Removing does nothing on an empty list; the schedule case likewise checks
                    // the list, then shows a loading screen before starting the reload thread that
                    // receives it.
                    if (list.getModel().size() != 0) {
                        new FavouriteRemoveThread(this).start();
                    }
                    break;

                case 4: // back
                    App.back();
                    break;

                case 9: // channel schedule
                    if (list.getModel().size() != 0) {
                        ProgressScreen loading =
                                new ProgressScreen(0, null);
                        loading.show();
                        new ScheduleThread(this, loading).start();
                    }
                    break;
            }
        } else {
            // A command without a menu action is handled like play.
            showDetail();
        }
    }

    /**
     * Shows detail screen
     */
    private void showDetail() {
        // An empty list has no selected channel to cast, so nothing is opened.
        if (list.getModel().size() == 0) {
            return;
        }
        TextItem chann = (TextItem) list.getSelectedItem();
        detailScreen = new VideoScreen(chann);
        detailScreen.setTitle(chann.getName());
        Display.getDisplay(App.getMidlet()).setCurrent(detailScreen);
        detailScreen.startPlayback();
    }

    public final void paint(Painter graphics) {
        // Return to the detail screen while it is still open
        if ((detailScreen != null) && !detailScreen.isFinished()) {
            Display.getDisplay(App.getMidlet()).setCurrent(detailScreen);
            return;
        }
        super.paint(graphics);
    }

    /** Gives the helper classes access to the list */
    static ItemList getList(FavoritesScreen screen) {
        return screen.list;
    }
}
