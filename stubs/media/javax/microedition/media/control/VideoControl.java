/*
 * Stand-in for the phone's video control (a device): the emulator's jars have none. Only the members
 * the MIDlet calls; StandInPlayer keeps what they are set to.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreen) throws MediaException;

    void setVisible(boolean visible);
}
