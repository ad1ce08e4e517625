/*
 * Runs a menu command chosen by its type. Type 1 records the current time on the owning
 * MenuScreen, clears its active and paused flags, and refreshes it. Type 2 opens the owner. The
 * event is consumed for every type, including types that do nothing else.
 */
package unnamed;

final class ToggleCommand extends MenuItem {
    private final MenuScreen owner;

    ToggleCommand(MenuScreen owner, String Text, int Type) {
        super(Text, Type);
        this.owner = owner;
    }

    public final void onAction(CommandEvent event) {
        event.consume();
        switch(getType()) {
            case 1:
                MenuScreen.setLastTime(owner, System.currentTimeMillis());
                MenuScreen.setActive(owner, false);
                MenuScreen.setPaused(owner, false);
                owner.refresh();
                break;
            case 2:
                event.consume();
                owner.open();
        }
    }
}
