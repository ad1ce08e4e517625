/*
 * Command handler that flips its owner's checked state, then refreshes the owner so the change is
 * drawn.
 */
package unnamed;

final class ToggleActionListener implements CommandHandler {
  private final ToggleScreen owner;

  ToggleActionListener(final ToggleScreen owner) {
          this.owner = owner;
  }

  public final void onAction(final CommandEvent e) {
          owner.setChecked(!owner.isChecked());
          owner.refresh();
  }
}
