/*
 * Stand-in for the phone's media player (a device): the emulator's Manager gives no player, so this
 * one, placed ahead of the emulator's jars, hands out a StandInPlayer for a URL. It shows no video.
 */
package javax.microedition.media;

public final class Manager {
    public static Player createPlayer(String locator) throws java.io.IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        return new StandInPlayer(locator);
    }
}
