/*
 * Fetches the subscription status with its packages and stores it in Settings. On an error code it
 * shows the server's message in the progress dialog; otherwise it builds the channel list and an
 * AccountMenu, closes the dialog and shows the menu. A parse failure shows the localized JSON
 * error instead.
 */
package unnamed;

import java.util.Vector;

/**
 * Loads the service packages and shows the account: when subscribed, the channels the service
 * gives (basic and subscribed add-ons); else the add-on channels to register.
 */
final class LoadAccountThread extends Thread {
    private final MainMenu menu;
    private final ProgressScreen dialog;

    LoadAccountThread(MainMenu menu, ProgressScreen dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    public void run() {
        try {
            SubscriptionStatus status = SubscriptionStatus.fetchPackages();
            // The status is stored before its error code is checked, so a failed result is kept as
            // well.
            Settings.subscriptionStatus = status;
            if (status.getErrorCode() != 0) {
                dialog.showError(status.getMessage());
                return;
            }
            Vector channels = new Vector();
            for (int i = 0; i < status.getPackages().size(); i++) {
                ServicePackage pack = (ServicePackage) status.getPackages().elementAt(i);
                for (int j = 0; j < pack.getChannels().size(); j++) {
                    AddonInfo channel = (AddonInfo) pack.getChannels().elementAt(j);
                    // When subscribed, all channels of basic packages are kept, plus active
                    // channels of the others. When not subscribed, all channels of non-basic
                    // packages are kept.
                    if (status.isSubscribed() ? pack.isBasic() || channel.isActive() : !pack.isBasic()) {
                        channels.addElement(channel);
                    }
                }
            }
            // The localized prefix is followed directly by the expiry time; with no subscription
            // there is no message.
            String message = status.isSubscribed() ? menu.locale.get("subscribed_until") + status.getTime() : null;
            AccountMenu screen = new AccountMenu(new Settings((String) menu.locale.get("account"),
                    status.isSubscribed(), message, channels));
            dialog.dismiss();
            screen.showScreen();
        } catch (AppException e) {
            dialog.showError((String) menu.locale.get("json_error"));
        }
    }
}
