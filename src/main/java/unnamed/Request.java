package unnamed;

import java.util.Vector;

/** Work to run once; its callbacks run when it completes. */
public class Request implements Runnable {
    private final Runnable work;
    private final Vector callbacks = new Vector();
    private boolean complete;

    public Request(Runnable work) {
        this.work = work;
    }

    public void run() {
        work.run();
        synchronized (this) {
            complete = true;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            ((Callback) callbacks.elementAt(i)).complete();
        }
        synchronized (Platform.monitor) {
            Platform.monitor.notifyAll();
        }
    }

    synchronized boolean isComplete() {
        return complete;
    }

    Request getCallbacks() {
        return this;
    }

    /** Adds the callback; it runs at once when the request is already complete. */
    void addCallback(Callback callback) {
        synchronized (this) {
            if (!complete) {
                callbacks.addElement(callback);
                return;
            }
        }
        callback.complete();
    }
}
