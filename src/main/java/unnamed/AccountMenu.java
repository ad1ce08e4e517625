/*
 * Builds the account screen in one of two shapes, chosen by whether the settings report a
 * logged-in user. When logged in, it shows a read-only stack: the settings message, a localized
 * heading and a comma-joined list of channel names, with only a back command. Otherwise a
 * selectable channel list fills the center and the soft menu offers register, charging policy and
 * back. buildMenu swaps the first menu entry to register or unregister according to the selected
 * channel, and onAction opens the matching screen for that channel.
 */
package unnamed;

import java.util.Vector;

public final class AccountMenu extends BaseScreen implements CommandHandler {
    private Settings settings;

    /**
     * Parallel to menuIds: entry i is the locale key labelling the command whose type is
     * menuIds[i], and onAction switches on those ids (13 register, 17 charging policy, 4 back).
     */
    private String[] menuKeys = { "register", "charging_policy", "back" };
    private int[] menuIds = { 13, 17, 4 };

    /**
     * Created only in the logged-out branch. It stays null when logged in, where the back command
     * is the only one added.
     */
    private ItemList list;

    public AccountMenu(Settings settings) {
        this.settings = settings;
        setTitle(settings.getTitle());

        if (settings.isLoggedIn()) {
            Settings config = settings;
            AccountMenu menu = this;

            setLayout(new DefaultLayout());

            MessageForm register = new MessageForm();
            register.setTitleVisible(false);
            register.setWrapping(false);
            register.setScrollable(false);
            register.getPadding().setFlag(0, true);
            register.setText(config.getMessage());
            menu.addItem(register);

            Label label = new Label((String) menu.locale.get("channel_list"));
            label.getPadding().setAlignment(0);
            menu.addItem(label);

            // Joins the names with commas and no trailing separator, so channels A, B, C give
            // "A,B,C" and an empty vector gives an empty string.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < config.getChannels().size(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }

                buffer.append(((AddonInfo) config.getChannels().elementAt(i))
                        .getName());
            }

            MessageForm channelList = new MessageForm();
            channelList.setText(buffer.toString());
            channelList.setTitleVisible(false);
            channelList.setWrapping(false);
            channelList.setScrollable(false);
            channelList.getPadding().setFlag(0, true);
            menu.addItem(channelList);

            menu.addCommand(new MenuItem((String) menu.locale.get("back"), 4));
            menu.setCommandHandler(menu);
        } else {
        	Settings config = settings;
            AccountMenu menu = this;
            
            setLayout(new EdgeLayout());

            Vector vector = config.getChannels();
            // The list is built over the settings' channel vector. Selecting index 0 gives
            // buildMenu and onAction a selected channel to read.
            menu.list = new ItemList(vector);
            menu.list.setListener(new SettingsItemListener(menu));
            menu.list.setSelectedIndex(0);
            menu.list.setCommandHandler(menu);
            menu.add("Center", menu.list);
            
            menu.addMenuItems();
        }
    }

    /**
     * For a logged-out user, replaces the first entry with unregister (id 14) when the selected
     * channel is active, or register (id 13) otherwise. It then drops the last entry if more than
     * menuKeys.length (3) remain; for example, 4 entries in leaves 3. The base class then builds
     * the list.
     */
    protected final ItemList buildMenu(Vector vector) {
        if (!settings.isLoggedIn()) {
            AddonInfo channel = (AddonInfo) list.getSelectedItem();

            MenuItem registerItem = null;

            if (channel.isActive()) {
                registerItem = new MenuItem((String) locale.get("unregister"), 14);

            } else {
                registerItem = new MenuItem((String) locale.get("register"), 13);
            }

            vector.removeElementAt(0);
            vector.insertElementAt(registerItem, 0);

            if (vector.size() > menuKeys.length) {
                vector.removeElementAt(vector.size() - 1);
            }
        }

        return super.buildMenu(vector);
    }

    private void addMenuItems() {
        // Walks the parallel arrays from the last key to the first, so back is added first and
        // register last.
        for (int i = menuKeys.length - 1; i >= 0; i--) {
            addCommand(new MenuItem((String) locale.get(menuKeys[i]), menuIds[i]));
        }

        setCommandHandler(this);
    }

    public final void onAction(CommandEvent event) {
        MenuItem item = event.getCommand();
        
        if (item != null) {
            switch (item.getType()) {
                case 4:
                    App.back();
                    
                    break;
                    
                case 17:
                    new ChargingPolicyScreen().showScreen();
                    
                    break;
                
                // Both subscription cases pass the currently selected channel; the first flag is
                // true to register and false to unregister.
                case 13:
                	SubscriptionScreen regAction = 
                		new SubscriptionScreen(true, false, (AddonInfo) list.getSelectedItem());
                	regAction.showScreen();
                	
                	break;
                	
                case 14:
                	SubscriptionScreen unregAction =
                		new SubscriptionScreen(false, false, (AddonInfo) list.getSelectedItem());
                	unregAction.showScreen();
            }
        }
    }
}
