package unnamed;

/** A chosen command, or none when a list fired; a handler may consume it. */
public final class CommandEvent {
    private final MenuItem command;
    private boolean consumed;

    public CommandEvent(MenuItem command) {
        this.command = command;
    }

    public MenuItem getCommand() {
        return command;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
