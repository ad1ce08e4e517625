/*
 * Runnable with two uses, picked by the constructor. In the request form without a listener, it
 * hands the request to Platform.dispatch. With a listener, it casts the request to AsyncRequest,
 * waits on Platform.monitor in 40 ms steps until complete, then registers the listener on its
 * callbacks. In the task form, mode 0 runs the task, sets done and wakes one waiter on the
 * monitor. Mode 1 runs the task and keeps any RuntimeException for getError. Mode 2 treats the
 * task as another TaskRunner and waits until it reports done; any other mode does nothing.
 */
package unnamed;

final class TaskRunner implements Runnable {
    private boolean done = false;
    private Runnable task;
    private int mode;
    private RuntimeException error;
    private Request request;
    private Callback listener;
    private boolean async;

    public TaskRunner(Request request, Callback listener, boolean async) {
        this.request = request;
        this.listener = listener;
        this.async = async;
    }

    public TaskRunner(Runnable task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    public final RuntimeException getError() {
        return error;
    }

    public final boolean isDone() {
        return done;
    }

    public final void run() {
        if (request != null) {
            if (listener == null) {
                Platform.getInstance().dispatch(request, async);
                
                return;
            }

            AsyncRequest asyncRequest = (AsyncRequest) request;
            while (!asyncRequest.isComplete()) {
                try {
                    synchronized (Platform.monitor) {
                        Platform.monitor.wait(40);
                    }
                } catch (InterruptedException ignored) {
                }
            }

            request.getCallbacks().addCallback(listener);
            return;
        }

        switch (mode) {
            case 0:
                task.run();
                done = true;

                synchronized (Platform.monitor) {
                    Platform.monitor.notify();
                }

                break;
            case 1:
                try {
                    task.run();
                } catch (RuntimeException e) {
                    error = e;
                }

                break;
            case 2:
                // Mode 2 pairs with a mode 0 runner: its notify wakes this wait early, and the 40
                // ms timeout rechecks isDone in case the notice came before waiting began.
                while (!((TaskRunner) task).isDone()) {
                    synchronized (Platform.monitor) {
                        try {
                            Platform.monitor.wait(40);
                        } catch (InterruptedException e) {
                    		e.printStackTrace();
                        }
                    }
                }
                
                break;
        }
    }
}
