/*
 * Runs an unregistration request off the UI thread and reports the outcome through the given
 * progress screen. The owner's service flag chooses between unsubscribing from the service and
 * removing the owner's addon channel. A non-zero error code shows the server's message as an
 * error.
 */
package unnamed;

final class UnregisterThread extends Thread {
        private final ProgressScreen progress;
        private final SubscriptionScreen owner;

        UnregisterThread(final SubscriptionScreen owner, final ProgressScreen progress) {
                this.owner = owner;
                this.progress = progress;
        }

        public final void run() {
                try {
                        final ApiResponse response;

                        if(SubscriptionScreen.isService(owner)) {
                                response = SubscriptionStatus.unsubscribe();
                        } else {
                                response = SubscriptionStatus.removeAddonChannel(SubscriptionScreen.getAddon(owner).getId());
                        }

                        if(response.getErrorCode() == 0) {
                                if(SubscriptionScreen.isService(owner)) {
                                        // After a successful unsubscribe, the global status is
                                        // replaced with a fresh fetch before the success message
                                        // appears, so screens built afterwards read the new state.
                                        Settings.subscriptionStatus = SubscriptionStatus.fetchPackages();
                                } else {
                                        // For an addon, only the local active flag is cleared and
                                        // nothing is refetched.
                                        SubscriptionScreen.getAddon(owner).setActive(false);
                                }

                                progress.showSuccess(response.getMessage());
                        } else {
                                progress.showError(response.getMessage());
                        }
                } catch (AppException e) {
                        // show failure dialog
                        progress.showError((String) owner.locale.get("json_error"));
                } catch (Exception e) {
                        // Any exception other than AppException, whether from the request or from
                        // the follow-up fetch, shows the localized load_error text.
                        progress.showError((String) owner.locale.get("load_error"));
                }
        }
}
