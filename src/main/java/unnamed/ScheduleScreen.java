/*
 * Screen that lists a channel's schedule entries, with the channel name in the title. The
 * constructor adds a notice at the top when there are no entries, always adds the scrolling list
 * in the centre with the screen as its handler, and then adds two commands. The screen also
 * handles those commands; only the back command does anything.
 */
package unnamed;

import java.util.Vector;

public final class ScheduleScreen
  extends BaseScreen
  implements CommandHandler {

    private ItemList listView;
    /**
     * actionNames and actionIds are parallel arrays and must stay the same length, because
     * buildActions reads both at the same index.
     */
    private String[] actionNames = {"selectday", "back"};
    private int[] actionIds = {16, 4};
    private MenuItem[] actionItems;

    public ScheduleScreen(String s, ChannelInfo sc) {

        setBackground(new Background());
        setTitle(s + sc.getName());

        // Khong co lich chieu

        if (sc.getItems().size() == 0) {
            // The notice only adds to the layout; the list below is still built, and with no
            // entries it stays empty.
            MessageForm msgFrm = new MessageForm();
            msgFrm.setText((String) locale.get("no_schedule"));
            msgFrm.setScrollable(false);
            msgFrm.setAlignment(3);
            msgFrm.setEditable(false);
            msgFrm.setWrapping(false);
            msgFrm.getPadding().setPadding(20, 0, 5, 0);
            add("North", msgFrm);
        }

        Vector ve = sc.getItems();
        ScrollingTitleItem ti = new ScrollingTitleItem(this);
        listView = new SelectionWatcher(this, ve, ti);
        listView.setRenderer(ti);
        // Selecting index 0 before adding the list makes the first entry focused as soon as the
        // screen shows.
        listView.setSelectedIndex(0);
        listView.setWrapAround(true);
        listView.setCommandHandler(this);
        add("Center", listView);

        buildActions();
    }

    private void buildActions() {
        actionItems = new MenuItem[actionNames.length];
        // Walks the arrays backwards, so the back command (index 1) is added before select-day
        // (index 0).
        for (int i = actionNames.length - 1; i >= 0; i--) {
            actionItems[i] =
              new MenuItem((String) locale.get(actionNames[i]), actionIds[
              i]);

            addCommand(actionItems[i]);
        }
        setCommandHandler(this);
    }

    public final void onAction(CommandEvent cmd) {
        MenuItem item = cmd.getCommand();
        if (item != null) {
            // Type 4 is the back command's id and returns to the previous screen; the select-day
            // type 16 has no case here and does nothing.
            switch (item.getType()) {
            case 4: {
                App.back();
                break;
            }
            }
        }
    }
}
