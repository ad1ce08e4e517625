/*
 * Fetches the channel list JSON and stops with the server's message on a nonzero errorCode.
 * Otherwise it turns each data entry into a TextItem with its id and name, keeps the resulting
 * ChannelListScreen in the menu's second screen slot and shows it. A parse failure and a network
 * failure each show their own localized error in the dialog.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/** Loads the TV channels from the server and shows them in a ChannelListScreen. */
final class LoadTvThread extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    LoadTvThread(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        try {
            JsonObject json = new JsonObject(HttpLoader.load("http://api.example/api/getChannels"));
            if (json.getInt("errorCode") != 0) {
                dialog.showError(json.getString("message"));
                return;
            }
            JsonArray data = json.getArray("data");
            Vector channels = new Vector();
            for (int i = 0; i < data.size(); i++) {
                TextItem channel = new TextItem();
                // Because getString turns any value into text, a numeric id is kept as its digits.
                channel.setId(data.getObject(i).getString("id"));
                channel.setName(data.getObject(i).getString("name"));
                channels.addElement(channel);
            }
            BaseScreen screen = new ChannelListScreen(channels);
            MainMenu.getScreens(menu)[1] = screen;
            dialog.dismiss();
            screen.showScreen();
        } catch (AppException e) {
            dialog.showError((String) menu.locale.get("json_error"));
        } catch (IOException e) {
            dialog.showError((String) menu.locale.get("load_error"));
        }
    }
}
