package unnamed;

/** Handles the commands of a screen, a list or a dialog. */
public interface CommandHandler {
    void onAction(CommandEvent event);
}
