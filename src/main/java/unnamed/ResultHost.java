/*
 * Shows one page of a category's videos in a list, with the selected video's details painted above
 * it. Play opens the selected video in a VideoCanvas. Next and previous show a loading box and
 * start this object as a thread; run fetches the page at requested, swaps it into the shared
 * videos vector and hands it to a ChannelLoaderThread2.
 */
package unnamed;

import java.util.Vector;

/**
 * The VOD result screen: one page of a category's videos, the selected one's details above them,
 * the next and previous pages up to the total, and play in a VideoCanvas.
 */
public final class ResultHost extends BaseScreen implements CommandHandler, Runnable {
    private static final int PAGE = 5;
    private final Vector videos = new Vector();
    private final int categoryId;
    private final int total;
    private int offset;
    private int requested;
    private final ItemList list;
    private final InfoScreen info = new InfoScreen();
    private ProgressScreen loading;
    private String[] commandKeys = { "play", "next", "previous", "back" };
    private int[] commandIds = { 2, 19, 20, 4 };

    public ResultHost(Vector page, int categoryId, int total) {
        this.categoryId = categoryId;
        this.total = total;
        setLayout(new EdgeLayout());
        add("North", info);
        list = new ItemList(videos);
        list.setRenderer(new MainScreen());
        list.setCommandHandler(this);
        add("Center", list);
        showPage(page);
        // Added in reverse because addCommand inserts at the front, so the commands read play,
        // next, previous, back.
        for (int i = commandKeys.length - 1; i >= 0; i--) {
            addCommand(new MenuItem((String) locale.get(commandKeys[i]), commandIds[i]));
        }
        setCommandHandler(this);
    }

    private void showPage(Vector page) {
        videos.removeAllElements();
        for (int i = 0; i < page.size(); i++) {
            videos.addElement(page.elementAt(i));
        }
        list.setSelectedIndex(0);
    }

    public void onAction(CommandEvent event) {
        MenuItem command = event.getCommand();
        // A null command, as a list selection sends, counts as play.
        int type = command == null ? 2 : command.getType();
        if (type == 4) {
            App.back();
        } else if (type == 2 && videos.size() > 0) {
            VideoCanvas canvas = new VideoCanvas((ChannelInfo2) list.getSelectedItem());
            GameController.getDisplay().setCurrent(canvas);
            canvas.startPlayback();
        } else if (type == 19 && offset + PAGE < total || type == 20 && offset > 0) {
            requested = offset + (type == 19 ? PAGE : -PAGE);
            loading = new ProgressScreen(0, null);
            loading.show();
            new Thread(this).start();
        }
    }

    /** Loads the requested page. */
    public void run() {
        MediaLookup page = MediaLookup.fetchVideoList(MediaLookup.buildListQuery(categoryId, requested));
        if (page.getErrorCode() != 0) {
            loading.showError(page.getMessage());
            return;
        }
        // offset moves only after a successful fetch, so a failed page leaves the current one in
        // place.
        offset = requested;
        showPage(page.videos);
        loading.dismiss();
        new ChannelLoaderThread2(this, page.videos).start();
    }

    public void paint(Painter p) {
        if (videos.size() > 0) {
            info.showData((ChannelInfo2) list.getSelectedItem());
        }
        super.paint(p);
    }
}
