/*
 * Command listener for the text-entry box that GameController opens to edit a target object's
 * text. When the box sends a command, the listener returns the display to the screen shown before
 * the box. On OK only, it copies the typed string into the target. It then clears the controller's
 * reference to the box and makes the menu visible again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener
  implements CommandListener {

	private final GameController owner;

	TextBoxListener(GameController gameController) {
		this.owner = gameController;
	}

	public final void commandAction(Command c, Displayable d) {
        // Commands from any other displayable are ignored, so a box that has already been cleared
        // cannot act twice.
        if (d == GameController.getTextBox(this.owner)) {
            // The previous screen is restored first, so the display leaves the text box whatever
            // command closed it.
            GameController.getDisplay().setCurrent(GameController.getPreviousScreen(this.owner));

            if (c == GameController.getOkCommand()) {
                String password = GameController.getTextBox(this.owner).getString();

                GameController.getTargetObject(this.owner).setText(password);
            }
            // Clearing the reference after use means the next edit needs a new box, and later
            // events from this box fail the check above.
            GameController.setTextBox(this.owner, (TextBox) null);

            GameController.getMenu(this.owner).setVisible(true);

        }
    }
}
