package unnamed;

import java.util.Vector;

public final class AccountMenu extends BaseScreen implements EventHandler {
    private Settings settings;

    private String[] menuKeys = { "register", "charging_policy", "back" };
    private int[] menuIcons = { 13, 17, 4 };

    private ItemList list;

    public AccountMenu(Settings settings) {
        this.settings = settings;
        setTitle(settings.getTitle());

        if (settings.isLoggedIn()) {
            Settings config = settings;
            AccountMenu menu = this;

            setContent(new Header(2));

            MessageForm register = new MessageForm();
            register.setTitleVisible(false);
            register.setWrapping(false);
            register.setScrollable(false);
            register.getLayout().setFlag(0, true);
            register.setText(config.getMessage());
            menu.addPart(register);

            ChannelList label = new ChannelList((String) menu.locale.get("channel_list"));
            label.getLayout().setAlignment(0);
            menu.addPart(label);

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < config.getChannels().size(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }

                buffer.append(((Channel) config.getChannels().elementAt(i))
                        .getName());
            }

            MessageForm channelList = new MessageForm();
            channelList.setText(buffer.toString());
            channelList.setTitleVisible(false);
            channelList.setWrapping(false);
            channelList.setScrollable(false);
            channelList.getLayout().setFlag(0, true);
            menu.addPart(channelList);

            menu.addItem(new MenuItem((String) menu.locale.get("back"), 4));
            menu.setHandler(menu);
        } else {
        	Settings config = settings;
            AccountMenu menu = this;
            
            setContent(new Placeholder());

            Vector vector = config.getChannels();
            menu.list = new ItemList(vector);
            menu.list.setListener(new SettingsItemListener(menu));
            menu.list.setSelectedIndex(0);
            menu.list.setHandler(menu);
            menu.addRegion("Center", menu.list);
            
            menu.addMenuItems();
        }
    }

    protected final ItemList buildItems(Vector vector) {
        if (!settings.isLoggedIn()) {
            Channel channel = (Channel) list.getSelected();

            MenuItem registerItem = null;

            if (channel.isRegistered()) {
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

        return super.buildItems(vector);
    }

    private void addMenuItems() {
        for (int i = menuKeys.length - 1; i >= 0; i--) {
            addItem(new MenuItem((String) locale.get(menuKeys[i]), menuIcons[i]));
        }

        setHandler(this);
    }

    public final void handleEvent(Event event) {
        MenuItem item = event.getSelectedItem();
        
        if (item != null) {
            switch (item.getType()) {
                case 4:
                    App.back();
                    
                    break;
                    
                case 17:
                    new ChargingPolicyScreen().showScreen();
                    
                    break;
                
                case 13:
                	RegisterAction regAction = 
                		new RegisterAction(true, false, (Channel) list.getSelected());
                	regAction.showScreen();
                	
                	break;
                	
                case 14:
                	RegisterAction unregAction =
                		new RegisterAction(false, false, (Channel) list.getSelected());
                	unregAction.showScreen();
            }
        }
    }
}
