/*
 * List bound to a ToggleScreen: toggling flips the owner's checked state and refreshes it, and
 * left and right key presses are kept from the underlying ItemList.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class ToggleListScreen extends ItemList {
  private final ToggleScreen owner;

  ToggleListScreen(final ToggleScreen owner, Display2 display) {
    super(display);
    this.owner = owner;
  }

  protected final void onToggle() {
          owner.setChecked(!owner.isChecked());
          owner.refresh();
  }

  public final void onKeyDown(int keyCode) {
          int keyType = Platform.getInstance().getGameAction(keyCode);

          // key types 2 and 5 are not passed on
          if((keyType != Canvas.LEFT) && (keyType != Canvas.RIGHT)) {
                  super.onKeyDown(keyCode);
          }
  }

  /**
   * Key up is filtered the same way as key down, so ItemList never sees half of a left or right
   * press.
   */
  public final void onKeyUp(int keyCode) {
          int keyType = Platform.getInstance().getGameAction(keyCode);

          // key types 2 and 5 are not passed on
          if((keyType != Canvas.LEFT) && (keyType != Canvas.RIGHT)) {
                  super.onKeyUp(keyCode);
          }
  }

  /**
   * Always reports focusable, so the list can take focus.
   */
  protected final boolean isFocusable() {
    return true;
  }
}
