/*
 * Shows a list of channel items in the centre of an edge layout and handles its menu: play,
 * favourite add or remove, schedule and back. Play, or an action that carries no command, opens a
 * VideoScreen for the selected item and starts playback. Schedule and favourite actions run on
 * background threads that are given this screen. While the opened video screen is not finished,
 * paint hands the display back to it. getList exposes the list to those helper threads.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class ChannelListScreen extends BaseScreen
        implements CommandHandler {
    private ItemList list;
    private String commandKeys[] = {
            "play", "add_favourite_channel", "channelschedule", "back"
    };
    /**
     * commandIds[i] is the type for commandKeys[i]; onAction switches on these numbers.
     */
    private int commandIds[] = {
            2, 10, 9, 4
    };
    private MenuItem menuCommands[];
    private VideoScreen detailScreen;

    public ChannelListScreen(Vector items) {
        Platform.getInstance().setEnabled(false);
        setLayout(new EdgeLayout());
        list = new ItemList(items);
        list.setListener(new ListListener(this));
        list.setSelectedIndex(0);
        list.setCommandHandler(this);
        add("Center", list);
        menuCommands = new MenuItem[commandKeys.length];
        for (int i = commandKeys.length - 1; i >= 0; i--) {
            menuCommands[i] = new MenuItem((String) locale.get(commandKeys[i]), commandIds[i]);
            addCommand(menuCommands[i]);
        }

        setCommandHandler(this);
    }

    /**
     * Puts add or remove favourite in slot 1, chosen by whether the selected item's id is already
     * a favourite, so the menu shows the action that applies. This relies on the favourite entry
     * sitting at index 1, as in commandKeys. If the vector ends up longer than the four keys, its
     * last entry is dropped. On an empty list the menu is built unchanged.
     */
    protected final ItemList buildMenu(Vector commands) {
        if (list.getModel().size() == 0) {
            return super.buildMenu(commands);
        }

        TextItem selected = (TextItem) list.getSelectedItem();
        MenuItem fav;
        if (Favourites.getInstance().contains(selected.getId()))
            fav = new MenuItem((String) locale.get("remove_favorite_channel"), 12);
        else
            fav = new MenuItem((String) locale.get("add_favourite_channel"), 10);
        commands.removeElementAt(1);
        commands.insertElementAt(fav, 1);
        if (commands.size() > commandKeys.length) {
            commands.removeElementAt(commands.size() - 1);
        }

        return super.buildMenu(commands);
    }

    /**
     * Types 9, 10 and 12 do nothing on an empty list. Type 12 is never registered in the
     * constructor; it only reaches the menu through buildMenu.
     */
    public final void onAction(CommandEvent e) {
        MenuItem item = e.getCommand();
        if (item != null) {
            switch (item.getType()) {
                case 4:
                    App.back();
                    return;

                case 9:
                    if (list.getModel().size() != 0) {
                        ProgressScreen psc = new ProgressScreen(0, null);
                        psc.show();
                        (new ScheduleThread(this, psc)).start();
                    }
                    return;

                case 10:
                    if (list.getModel().size() != 0)
                        (new FavouriteAddThread(this)).start();
                    return;

                case 12:
                    if (list.getModel().size() != 0)
                        (new FavouriteRemoveThread(this)).start();
                    return;

                case 2:
                    showDetails();
                    return;
            }
        } else {
            showDetails();
        }

    }

    /**
     * The opened screen is kept in detailScreen so that paint can keep returning to it until it
     * reports finished. Playback starts only after the screen has been made current.
     */
    private void showDetails() {
        if (list.getModel().size() == 0)
            return;
        TextItem selected = (TextItem) list.getSelectedItem();

        detailScreen = new VideoScreen(selected);
        detailScreen.setTitle(selected.getName());
        Display.getDisplay(App.getMidlet()).setCurrent(detailScreen);

        detailScreen.startPlayback();
    }

    public final void paint(Painter p) {
        if (detailScreen != null && !detailScreen.isFinished()) {
            Display.getDisplay(App.getMidlet()).setCurrent(detailScreen);
        } else {
            super.paint(p);
        }
    }

    static ItemList getList(ChannelListScreen clscr) {
        return clscr.list;
    }

}
