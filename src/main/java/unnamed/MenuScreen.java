package unnamed;

/** A screen with last-time, active and paused flags, opened on demand. */
class MenuScreen extends BaseScreen {
    private long lastTime;
    private boolean active;
    private boolean paused;

    static void setLastTime(MenuScreen screen, long time) {
        screen.lastTime = time;
    }

    static void setActive(MenuScreen screen, boolean active) {
        screen.active = active;
    }

    static void setPaused(MenuScreen screen, boolean paused) {
        screen.paused = paused;
    }

    void open() {
        showScreen();
    }
}
