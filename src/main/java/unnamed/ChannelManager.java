/*
 * Shows the VOD categories from the payload in a list drawn by a MainScreen renderer, with select
 * and back commands whose labels come from the locale table. The screen handles its own commands
 * and the list's fire: back returns through App.back, and anything else on a non-empty list shows
 * a progress dialog and starts a PlaybackStarter, which reads the payload and list through the
 * static accessors.
 */
package unnamed;

/** The VOD category list; select opens the category's videos through PlaybackStarter. */
public final class ChannelManager extends BaseScreen implements CommandHandler {
    private final VodCategories payload;
    private final ItemList list;
    private String[] commandKeys = { "select", "back" };
    private int[] commandIds = { 2, 4 };

    public ChannelManager(VodCategories payload) {
        this.payload = payload;
        setLayout(new EdgeLayout());
        setTitle((String) locale.get("vod"));
        list = new ItemList(payload.getCategories());
        list.setRenderer(new MainScreen());
        list.setCommandHandler(this);
        add("Center", list);
        // The arrays are walked from last to first, so back is added before select.
        for (int i = commandKeys.length - 1; i >= 0; i--) {
            addCommand(new MenuItem((String) locale.get(commandKeys[i]), commandIds[i]));
        }
        setCommandHandler(this);
    }

    public void onAction(CommandEvent event) {
        MenuItem command = event.getCommand();
        // A null command means the list fired and is treated like select; type 4 is the id given
        // to back above.
        if (command != null && command.getType() == 4) {
            App.back();
        } else if (list.getModel().size() != 0) {
            ProgressScreen progress = new ProgressScreen(0, null);
            progress.show();
            new PlaybackStarter(this, progress).start();
        }
    }

    static VodCategories getPayload(ChannelManager screen) {
        return screen.payload;
    }

    static ItemList getList(ChannelManager screen) {
        return screen.list;
    }
}
