package unnamed;

/** A request that runs on its own thread; callers wait for it to complete. */
public final class AsyncRequest extends Request {
    public AsyncRequest(Runnable work) {
        super(work);
    }

    public boolean isComplete() {
        return super.isComplete();
    }
}
