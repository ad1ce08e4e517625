/*
 * Shows a static about page: a borderless, non-focusable message form holding the localized about
 * text, with a single back command that returns to the previous screen. The constructor builds the
 * form and registers commands from two parallel arrays, and onAction dispatches on the command
 * type.
 */
package unnamed;

public final class AboutScreen extends BaseScreen
    implements CommandHandler
{
    private MenuItem commands[];
    private String labelKeys[] = {
        "back"
    };
    private int commandTypes[] = {
        4
    };

    public AboutScreen()
    {
        setTitle((String)locale.get("about"));
        MessageForm form = new MessageForm();
        form.setFocusable(false);
        form.setBorderVisible(false);
        form.setSelectable(false);
        form.setText((String)locale.get("aboutcontent"));
        form.getPadding().setMargin(0, 0, 0, 0);
        form.getPadding().setPadding(0, 0, 0, 0);
        addItem(form);
        // labelKeys[i] pairs with commandTypes[i], so both arrays must stay the same length; the
        // loop adds the commands from last to first.
        commands = new MenuItem[labelKeys.length];
        for(int i = labelKeys.length - 1; i >= 0; i--)
        {
            commands[i] = new MenuItem((String)locale.get(labelKeys[i]), commandTypes[i]);
            addCommand(commands[i]);
        }

        setCommandHandler(this);
        setWidgets((Widget)null, (Widget)null);
    }

    public final void onAction(CommandEvent e)
    {
        MenuItem item = e.getCommand();
        // A null command is ignored, and type 4 (back) is the only type handled.
        if(item != null)
        {
            switch(item.getType())
            {
            case 4:
                App.back();
                break;
            }
        }
    }
}
