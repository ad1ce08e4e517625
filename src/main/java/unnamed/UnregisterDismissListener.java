/*
 * Handler for the unregistration progress screen: any command it receives dismisses the progress
 * screen and returns home.
 */
package unnamed;

final class UnregisterDismissListener implements CommandHandler {
  private final ProgressScreen progress;
  private final SubscriptionScreen owner;

  UnregisterDismissListener(final SubscriptionScreen owner, final ProgressScreen progress) {
          this.owner = owner;
          this.progress = progress;
  }

  public final void onAction(final CommandEvent e) {
          progress.dismiss();
          App.showHome();
  }
}
