package unnamed;

/** Runs its action on the display thread when a request completes. */
public final class Callback {
    private final Runnable action;

    public Callback(Runnable action) {
        this.action = action;
    }

    void complete() {
        Platform.getInstance().callSerially(action);
    }
}
