/*
 * Confirmation screen for registering or unregistering either the main service or one addon
 * channel, as chosen by the service and register flags. The constructor builds the text items and
 * the title, and offers back plus one action command. onAction turns the action into a
 * ProgressScreen with a dismiss handler and a background thread that sends the request. The
 * threads read the service flag and the addon through the static accessors at the end.
 */
package unnamed;

public final class SubscriptionScreen extends BaseScreen implements CommandHandler {
        private boolean register;
        private boolean service;
        private AddonInfo addon;

        public SubscriptionScreen(final boolean register, final boolean service, final AddonInfo addon) {
                setLayout(new DefaultLayout());

                this.register = register;
                this.service = service;
                this.addon = addon;

                if(service) {
                        final MessageForm description = new MessageForm();
                        description.setFocusable(false);
                        description.setBorderVisible(false);
                        description.setScrollable(false);
                        description.getPadding().setBorder(0, true);
                        description.setText((String) locale.get("service_description"));
                        addItem(description);

                        // The cost comes from Settings.subscriptionStatus, which must be non-null
                        // when a service screen is built.
                        addItem(new Label((String) locale.get("cost") + Settings.subscriptionStatus.getPrice()));

                        if(!register) {
                                final MessageForm unregister_warning = new MessageForm();
                                unregister_warning.setFocusable(false);
                                unregister_warning.setBorderVisible(false);
                                unregister_warning.setScrollable(false);
                                unregister_warning.getPadding().setBorder(0, true);
                                // Only the service unregister path adds this warning, with a red
                                // border colour.
                                unregister_warning.getPadding().setBorderColor(0x00FF0000);
                                unregister_warning.setText((String) locale.get("unregister_warning"));
                                addItem(unregister_warning);
                        }

                        final MessageForm line = new MessageForm();
                        line.setFocusable(false);
                        line.setBorderVisible(false);
                        line.setScrollable(false);
                        line.getPadding().setBorder(0, true);

                        // The confirmation text follows the register flag in both modes and
                        // matches the title and action command chosen below.
                        if(register) {
                                line.setText((String) locale.get("register_confirm"));
                        } else {
                                line.setText((String) locale.get("unregister_confirm"));
                        }

                        addItem(line);
                } else {
                        final MessageForm description = new MessageForm();
                        description.setFocusable(false);
                        description.setBorderVisible(false);
                        description.setScrollable(false);
                        description.getPadding().setBorder(0, true);
                        description.setText((String) locale.get("addon_description"));
                        addItem(description);

                        // Addon mode dereferences addon, so it must be non-null whenever service
                        // is false; the register and unregister threads read it again.
                        addItem(new Label((String) locale.get("channel_name") + addon.getName()));
                        addItem(new Label((String) locale.get("cost") + addon.getPrice()));

                        final MessageForm line = new MessageForm();
                        line.setFocusable(false);
                        line.setBorderVisible(false);
                        line.setScrollable(false);
                        line.getPadding().setBorder(0, true);

                        if(register) {
                                line.setText((String) locale.get("register_confirm"));
                        } else {
                                line.setText((String) locale.get("unregister_confirm"));
                        }

                        addItem(line);
                }       

                addCommand(new MenuItem((String) locale.get("back"), 4));

                final MenuItem command;

                // Register screens get command type 13 and unregister screens type 14, so each
                // screen offers exactly one of the two actions handled in onAction.
                if(register) {
                        setTitle((String) locale.get("register"));
                        command = new MenuItem((String) locale.get("register"), 13);
                } else {
                        setTitle((String) locale.get("unregister"));
                        command = new MenuItem((String) locale.get("unregister"), 14);
                }

                addCommand(command);

                setCommandHandler(this);
        }

        public final void onAction(final CommandEvent event) {
                final MenuItem command;
                command = event.getCommand();

                if(command != null) {
                        switch(command.getType()) {
                                case 4:
                                        App.showHome();
                                        break;
                                case 13:
                                        // The progress screen is shown before the thread starts,
                                        // so the thread reports its success or error to a screen
                                        // already on display; its handler then dismisses it and
                                        // returns home.
                                        final ProgressScreen progress1 = new ProgressScreen(0, null);
                                        progress1.setCommandHandler(new RegisterDismissListener(this, progress1));
                                        progress1.show();
                                        new RegisterThread(this, progress1).start();
                                        break;
                                case 14:
                                        // Same sequence as registration, using the unregister
                                        // listener and thread.
                                        final ProgressScreen progress2 = new ProgressScreen(0, null);
                                        progress2.setCommandHandler(new UnregisterDismissListener(this, progress2));
                                        progress2.show();
                                        new UnregisterThread(this, progress2).start();
                                        break;
                                default:
                                        break;
                        }
                }
        }

  /**
   * Static accessors let RegisterThread and UnregisterThread read their owner's private service
   * flag and addon.
   */
  static boolean isService(SubscriptionScreen screen) {
          return screen.service;
  }

  static AddonInfo getAddon(SubscriptionScreen screen) {
          return screen.addon;
  }
}
