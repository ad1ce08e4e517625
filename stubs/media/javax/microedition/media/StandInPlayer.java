/*
 * Stand-in for the phone's media player (a device): realize reads the stream at its URL (a
 * MediaException when it can't be read), prefetch and start walk the states up to STARTED, and the
 * video and volume controls keep what they are set to; the display mode can be set once, as on a
 * phone. Nothing is decoded or shown.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Implements Player by having realize fetch the URL over HTTP, read the whole body and count its
 * bytes, with no decoding. prefetch and start each call realize first, so one call walks the
 * states up to PREFETCHED or STARTED. The two controls only hold the values they are given.
 */
final class StandInPlayer implements Player {
    private final String url;
    private int state = UNREALIZED;
    private int length;
    private final StandInVideo video = new StandInVideo();
    private final StandInVolume volume = new StandInVolume();

    StandInPlayer(String url) {
        this.url = url;
    }

    public void realize() throws MediaException {
        check();
        if (state != UNREALIZED) {
            return;
        }
        try {
            HttpConnection c = (HttpConnection) Connector.open(url);
            try {
                if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                    throw new MediaException("HTTP " + c.getResponseCode() + ": " + url);
                }
                InputStream in = c.openInputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1;) {
                    length += n;
                }
                in.close();
            } finally {
                c.close();
            }
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        state = REALIZED;
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        state = STARTED;
    }

    public void stop() throws MediaException {
        check();
        if (state == STARTED) {
            state = PREFETCHED;
        }
    }

    public void deallocate() {
        if (state == PREFETCHED || state == STARTED) {
            state = REALIZED;
        }
    }

    public void close() {
        state = CLOSED;
    }

    /**
     * MMAPI seeks and returns the time actually set; this stub ignores the requested time and
     * always returns 0.
     */
    public long setMediaTime(long now) throws MediaException {
        check();
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/3gpp";
    }

    /**
     * The loop count is ignored here, whereas MMAPI players keep it and reject a count of 0.
     */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener l) {
    }

    public void removePlayerListener(PlayerListener l) {
    }

    public Control[] getControls() {
        return new Control[] { video, volume };
    }

    public Control getControl(String type) {
        if (state == UNREALIZED || state == CLOSED) {
            throw new IllegalStateException("player not realized");
        }
        if (type.endsWith("VideoControl")) {
            return video;
        }
        if (type.endsWith("VolumeControl")) {
            return volume;
        }
        return null;
    }

    private void check() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    static final class StandInVideo implements VideoControl {
        int x, y, width, height;
        boolean fullScreen, visible;
        Object display;

        public Object initDisplayMode(int mode, Object arg) {
            if (display != null) {
                throw new IllegalStateException("display mode already set");
            }
            display = arg;
            return null;
        }

        public void setDisplayLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setDisplaySize(int width, int height) throws MediaException {
            if (width < 1 || height < 1) {
                throw new IllegalArgumentException("size " + width + "x" + height);
            }
            this.width = width;
            this.height = height;
        }

        public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
            this.fullScreen = fullScreen;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    static final class StandInVolume implements VolumeControl {
        private int level = 100;
        private boolean muted;

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            this.level = Math.max(0, Math.min(100, level));
            return this.level;
        }

        public int getLevel() {
            return level;
        }
    }
}
