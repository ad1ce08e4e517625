/*
 * Builds a read-only screen of localized charging text: a spacer label, the general message,
 * numbered vod and livetv headings each followed by its policy text, the basic TV price, the addon
 * price text and a closing spacer. Each text block is a non-focusable, borderless, non-scrollable
 * MessageForm with zero padding and margin. The only command is back, which onAction answers by
 * returning home.
 */
package unnamed;

public final class ChargingPolicyScreen extends BaseScreen implements CommandHandler {
    public ChargingPolicyScreen() {
        setLayout(new DefaultLayout());
        setTitle((String) locale.get("charging_policy"));

        Label label;

        label = new Label(" ");
        label.setCentered(true);
        label.setAlignment(1);
        addItem(label);

        MessageForm form;

        form = new MessageForm();
        form.setText((String) locale.get("charging_policy_message"));
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setScrollable(false);
        form.getPadding().setPadding(0, 0, 0, 0);
        form.getPadding().setMargin(0, 0, 0, 0);
        addItem(form);

        // Headings are numbered by hand, so inserting a section means renumbering the labels after
        // it.
        label = new Label("1." + (String) locale.get("vod"));
        label.setCentered(true);
        addItem(label);

        form = new MessageForm();
        form.setText((String) locale.get("vod_charging_policy"));
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setScrollable(false);
        form.getPadding().setPadding(0, 0, 0, 0);
        form.getPadding().setMargin(0, 0, 0, 0);
        addItem(form);

        label = new Label("2." + (String) locale.get("livetv"));
        label.setCentered(true);
        addItem(label);

        form = new MessageForm();
        form.setText((String) locale.get("tv_charging_policy"));
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setScrollable(false);
        form.getPadding().setPadding(0, 0, 0, 0);
        form.getPadding().setMargin(0, 0, 0, 0);
        addItem(form);

        form = new MessageForm();
        // The price is read from Settings.subscriptionStatus at construction, so that status must
        // be set before this screen is built, and a later change does not update the text.
        form.setText((String) locale.get("tv_basic_price") +
                     Settings.subscriptionStatus.getPrice());
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setScrollable(false);
        form.getPadding().setPadding(0, 0, 0, 0);
        form.getPadding().setMargin(0, 0, 0, 0);
        addItem(form);

        form = new MessageForm();
        form.setText((String) locale.get("addon_price"));
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setScrollable(false);
        form.getPadding().setPadding(0, 0, 0, 0);
        form.getPadding().setMargin(0, 0, 0, 0);
        addItem(form);

        label = new Label(" ");
        label.setCentered(true);
        addItem(label);

        // Type 4 is the value onAction matches in order to go home.
        addCommand(new MenuItem((String) locale.get("back"), 4));

        setCommandHandler(this);
    }

    public final void onAction(final CommandEvent event) {
        final MenuItem command;

        command = event.getCommand();

        // Events with no command, and command types other than 4, are ignored.
        if (command != null) {
            switch (command.getType()) {
                case 4:
                    App.showHome();

                    break;
                default:
                    break;
            }
        }
    }
}
