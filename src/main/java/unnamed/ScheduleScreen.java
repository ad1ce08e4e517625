package unnamed;

import java.util.Vector;

public final class ScheduleScreen
  extends BaseScreen
  implements ActionListener {

    private ListView listView;
    private String[] actionNames = {"selectday", "back"};
    private int[] actionColors = {16, 4};
    private MenuItem[] actionItems;

    public ScheduleScreen(String s, Schedule sc) {

        setBackground(new Background());
        setTitle(s + sc.getName());

        // Khong co lich chieu

        if (sc.getEntries().size() == 0) {
            MessageForm msgFrm = new MessageForm();
            msgFrm.setMessage((String) locale.get("no_schedule"));
            msgFrm.setScrollable(false);
            msgFrm.setAlignment(3);
            msgFrm.setEditable(false);
            msgFrm.setWrapped(false);
            msgFrm.getStyle().setPadding(20, 0, 5, 0);
            addToLayout("North", msgFrm);
        }

        Vector ve = sc.getEntries();
        ScrollingTitleItem ti = new ScrollingTitleItem(this);
        listView = new ScheduleListView(this, ve, ti);
        listView.setItemRenderer(ti);
        listView.setSelectedIndex(0);
        listView.setWrapAround(true);
        listView.setActionListener(this);
        addToLayout("Center", listView);

        buildActions();
    }

    private void buildActions() {
        actionItems = new MenuItem[actionNames.length];
        for (int i = actionNames.length - 1; i >= 0; i--) {
            actionItems[i] =
              new MenuItem((String) locale.get(actionNames[i]), actionColors[
              i]);

            addCommand(actionItems[i]);
        }
        setActionListener(this);
    }

    public final void onAction(CommandEvent cmd) {
        MenuItem item = cmd.getItem();
        if (item != null) {
            switch (item.getType()) {
            case 4: {
                Navigator.goBack();
                break;
            }
            }
        }
    }
}
