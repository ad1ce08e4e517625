/*
 * Message-only form with no bottom command bar; any key press fires action 18.
 */
package unnamed;

public final class MessageForm extends Form {
    protected final CommandBar createBottomBar() {
        return null;
    }

    public final void onKeyAction(int keyCode) {
        this.fireAction(18);
    }
}
