package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The display: screen size, game actions, the shown screen and its painting on the canvas, calls
 * on the display thread (TaskRunner) and the animation tick, text metrics through GameController.
 */
public final class Platform implements Runnable {
    static final Object monitor = new Object();
    private static Platform instance;
    private GameController controller;
    private Screen current;
    private boolean enabled = true;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /** Puts the canvas on the display and starts the animation tick. */
    void start() {
        controller = new GameController();
        GameController.getDisplay().setCurrent(controller.getCanvas());
        new Thread(new Animator()).start();
    }

    public int getScreenWidth() {
        return controller.getCanvas().getWidth();
    }

    public int getScreenHeight() {
        return controller.getCanvas().getHeight();
    }

    /** The MIDP game action of a key: UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8; 0 for none. */
    public int getGameAction(int key) {
        try {
            return controller.getCanvas().getGameAction(key);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    GameController getTextMetrics() {
        return controller;
    }

    Platform getRenderer() {
        return this;
    }

    /** Paints the item's background and border, and sets the clip, font and colour for its text. */
    void drawItem(Painter g, LayoutItem item) {
        item.paintBackground(g);
        Style s = item.getPadding();
        g.clipRect(item.getX() + s.getEdge(1), item.getY() + s.getEdge(0), item.getContentWidth(),
                item.getHeight() - s.getEdge(0) - s.getEdge(2));
        g.setFont(s.getFont());
        g.setColor(s.getFgColor());
    }

    /** Turns screen transitions on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    Screen getCurrent() {
        return current;
    }

    void setCurrent(Screen screen) {
        current = screen;
        if (GameController.getDisplay().getCurrent() != controller.getCanvas()) {
            GameController.getDisplay().setCurrent(controller.getCanvas());
        }
        repaint();
    }

    void repaint() {
        callSerially(this);
    }

    /** Paints the shown screen on the canvas; runs on the display thread. */
    public void run() {
        Screen screen = current;
        if (screen != null) {
            Graphics g = controller.getCanvas().getGraphics();
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            screen.paint(new Painter(g));
            controller.getCanvas().flushGraphics();
        }
    }

    /** Runs the task on the display thread; an error it throws is kept, not thrown. */
    void callSerially(Runnable task) {
        if (App.getMidlet() != null) {
            GameController.getDisplay().callSerially(new TaskRunner(task, 1));
        }
    }

    /** Runs the task on the display thread and waits until it is done. */
    void callSeriallyAndWait(Runnable task) {
        TaskRunner runner = new TaskRunner(task, 0);
        GameController.getDisplay().callSerially(runner);
        new TaskRunner(runner, 2).run();
    }

    /** Runs the request, on its own thread when async. */
    void dispatch(Request request, boolean async) {
        if (async) {
            new Thread(request).start();
        } else {
            request.run();
        }
    }

    /** Runs the request on its own thread and, once it is complete, its callback. */
    public void submit(AsyncRequest request, Callback callback) {
        new TaskRunner(request, null, true).run();
        new Thread(new TaskRunner(request, callback, true)).start();
    }

    private final class Animator implements Runnable {
        private final Runnable tick = new Runnable() {
            public void run() {
                Screen screen = current;
                if (screen != null && screen.animate()) {
                    Platform.this.run();
                }
            }
        };

        public void run() {
            while (App.getMidlet() != null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                if (controller.getCanvas().isShown()) {
                    callSeriallyAndWait(tick);
                }
            }
        }
    }
}
