package unnamed;

/** Repaints the account's add-on list when its selection changes. */
final class SettingsItemListener implements Runnable {
    private final AccountMenu owner;

    SettingsItemListener(AccountMenu owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refresh();
    }
}
