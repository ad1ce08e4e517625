/*
 * Repaints the canvas every half second, at least once, until its video is ready. For a
 * VideoCanvas that means until it is active; any other canvas is treated as a VideoScreen and
 * waits until its player is ready.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/** Repaints a video canvas while its player loads. */
final class RepaintThread extends Thread {
    private final Canvas canvas;

    RepaintThread(Canvas canvas) {
        this.canvas = canvas;
    }

    private boolean loading() {
        if (canvas instanceof VideoCanvas) {
            return !((VideoCanvas) canvas).isActive();
        }
        return !((VideoScreen) canvas).isPlayerReady();
    }

    public void run() {
        do {
            canvas.repaint();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        } while (loading());
    }
}
