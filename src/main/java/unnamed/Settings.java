/*
 * Holds an immutable account view, set once in the constructor: a title, a logged-in flag, a
 * message and a channel vector. The static subscriptionStatus is a single shared slot that this
 * class only declares and never reads or writes.
 */
package unnamed;

import java.util.Vector;

/** The account view: title, whether subscribed, its message and its channels (AddonInfo). */
public final class Settings {
    static SubscriptionStatus subscriptionStatus;
    private final String title;
    private final boolean loggedIn;
    private final String message;
    private final Vector channels;

    Settings(String title, boolean loggedIn, String message, Vector channels) {
        this.title = title;
        this.loggedIn = loggedIn;
        this.message = message;
        this.channels = channels;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getMessage() {
        return message;
    }

    public Vector getChannels() {
        return channels;
    }
}
