package unnamed;

/** Repaints the channel list when its selection changes. */
final class ListListener implements Runnable {
    private final ChannelListScreen owner;

    ListListener(ChannelListScreen owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refresh();
    }
}
