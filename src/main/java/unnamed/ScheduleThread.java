/*
 * Fetches, on a background thread, the schedule of the channel selected in a channel or favourites
 * list, and opens a ScheduleScreen with it. The progress box passed in should already be shown. On
 * success it is dismissed before the schedule screen appears; on a server error, a parse failure
 * or a network failure it turns into an error message instead.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/** Loads the selected channel's schedule from the server and shows it in a ScheduleScreen. */
final class ScheduleThread extends Thread {
    private final BaseScreen owner;
    private final ItemList list;
    private final ProgressScreen progress;

    ScheduleThread(ChannelListScreen owner, ProgressScreen progress) {
        this(owner, ChannelListScreen.getList(owner), progress);
    }

    ScheduleThread(FavoritesScreen owner, ProgressScreen progress) {
        this(owner, FavoritesScreen.getList(owner), progress);
    }

    private ScheduleThread(BaseScreen owner, ItemList list, ProgressScreen progress) {
        this.owner = owner;
        this.list = list;
        this.progress = progress;
    }

    public void run() {
        // The selection is read when the thread runs, not when it is created, so a change in
        // between picks the newer channel.
        TextItem channel = (TextItem) list.getSelectedItem();
        try {
            JsonObject json = new JsonObject(HttpLoader.load("http://api.example/api/getSchedule?channelId="
                    + SubscriptionStatus.encodeParam(channel.getId())));
            // A non-zero errorCode shows the server's message, and no schedule screen opens.
            if (json.getInt("errorCode") != 0) {
                progress.showError(json.getString("message"));
                return;
            }
            JsonArray data = json.getArray("data");
            Vector entries = new Vector();
            for (int i = 0; i < data.size(); i++) {
                entries.addElement(new ScheduleEntry(data.getObject(i).getString("time"), data.getObject(i).getString("title")));
            }
            ChannelInfo schedule = new ChannelInfo();
            schedule.setName(channel.getName());
            schedule.setItems(entries);
            // The owner's locale supplies the title prefix; the channel name goes into the
            // ChannelInfo.
            ScheduleScreen screen = new ScheduleScreen(owner.locale.get("channelschedule") + ": ", schedule);
            progress.dismiss();
            screen.showScreen();
        } catch (AppException e) {
            progress.showError((String) owner.locale.get("json_error"));
        } catch (IOException e) {
            progress.showError((String) owner.locale.get("load_error"));
        }
    }
}
