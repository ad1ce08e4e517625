/*
 * Main carousel menu over four sections (favorite, tv, vod, account), each with its own background
 * image. Left and right keys cycle the sections, and fire or the select command opens the current
 * one. While a screens slot for the first three sections is null, opening it shows a progress
 * dialog and starts that section's loader thread; once the slot is filled, the stored screen is
 * shown directly. Account is loaded afresh on every open. The static accessors let other package
 * classes read and set screens, subScreen and pendingScreen. Soft commands cover exit, about, help
 * and update checking.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import javax.microedition.lcdui.Canvas;

public final class MainMenu extends BaseScreen implements CommandHandler {
	/**
	 * menuNames indexes backgrounds and screens by section.
	 */
	private String[] menuNames = { "favorite", "tv", "vod", "account" };
	/**
	 * Parallel to commandIds: names are locale keys, and the ids are what onAction switches on (1
	 * exit, 2 select, 7 about, 8 help, 18 update).
	 */
	private String[] commandNames =  { "select", "about", "help", "updateversion", "exit" };

	private int[] commandIds = { 2, 7, 8, 18, 1 };

	private Chunk[] backgrounds;
	private MenuItem[] menuItems;
	private BaseScreen[] screens;
	private BaseScreen subScreen;
	private BaseScreen pendingScreen;
	/**
	 * Current section index into menuNames, backgrounds and screens; it starts at 1, so the tv
	 * section shows first.
	 */
	private int selected;

	public MainMenu() {
		this.screens = new BaseScreen[this.menuNames.length];
		this.selected = 1;
		
		MainMenu menu = this;
		
		menu.backgrounds = new Chunk[menu.menuNames.length];

		for (int i = 0; i < menu.menuNames.length; i++) {
			try {
				// Loads a path such as "/tv_background.jpg". A failure is printed and leaves that
				// slot null, so that section gets a null background.
				menu.backgrounds[i] = Chunk.load(new StringBuffer().append("/").append(menu.menuNames[i]).append("_background.jpg").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		menu.setBackground(menu.backgrounds[menu.selected]);

		menu.buildMenu();
	}

	private void buildMenu() {
		this.menuItems = new MenuItem[this.commandNames.length];

		// Items are stored at their own index, so menuItems[i] always matches commandNames[i],
		// even though they are added from last to first.
		for (int i = this.commandNames.length - 1; i >= 0; i--) {
			this.menuItems[i] = new MenuItem((String) this.locale.get(this.commandNames[i]), this.commandIds[i]);
			addCommand(this.menuItems[i]);
		}

		setCommandHandler(this);
	}

	public final void onAction(CommandEvent event) {
        final MenuItem item = event.getCommand();
        
        if (item != null) {
            switch (item.getType()) {
                case 1:
                    App.exit();
                    
                    break;
                    
                case 2:
                    openSection();
                    
                    break;
                    
                case 7:
                    MainMenu menu = this;

	                ProgressScreen about = new ProgressScreen(0, null);
	                about.show();
	                new AboutLoader(menu, about).start();
                    
                    break;
                    
                case 8:
                    menu = this;

	                ProgressScreen help = new ProgressScreen(0, null);
	                help.show();
	                (new HelpLoader(menu, help)).start();
                    
                    break;
                    
                case 18:
                    menu = this;
                    
                    // Update is offered only when a version URL exists and is not the literal text
                    // "null"; otherwise a notice that the current version is newest is shown.
                    if( MobiTV.getVersionURL() != null && !(MobiTV.getVersionURL().equals("null")) ){
                    	final ProgressScreen dialog = new ProgressScreen(3, (String) menu.locale.get("updatenotify"));
    					dialog.addCommand(new UpdateItem(menu, (String) menu.locale.get("update"), 21, dialog));
    					dialog.addCommand(new CancelItem(menu, (String) menu.locale.get("cancel"), dialog));

    					dialog.show();
                    }else{
                    	final ProgressScreen newestdialog = new ProgressScreen(1, (String) menu.locale.get("updatenotifynewest"));
                    	newestdialog.show();
                    }
                    
                    break;
            }
        }
    }

	public final void handleKey(int key) {
		super.handleKey(key);

		// LEFT and RIGHT wrap around: left from 0 goes to 3 and right from 3 goes to 0, and each
		// move swaps the background.
		switch (Platform.getInstance().getGameAction(key)) {
			case Canvas.LEFT:
				this.selected--;

				if (this.selected < 0) {
					this.selected = this.menuNames.length - 1;
				}

				setBackground(this.backgrounds[this.selected]);

				break;
			case Canvas.RIGHT:
				this.selected++;

				if (this.selected > this.menuNames.length - 1) {
					this.selected = 0;
				}

				setBackground(this.backgrounds[this.selected]);

				break;
			case Canvas.FIRE:
				openSection();
		}

		// Repaints after every key, including keys that map to no action here.
		refresh();
	}

	private void openSection() {
        MainMenu menu;
        final ProgressScreen dialog;
        
		switch (selected) {
			case 0:
				menu = this;
				
				if (menu.screens[0] == null) {
					dialog = new ProgressScreen(0, null);
					dialog.show();

					(new LoadFavoritesThread(menu, dialog)).start();
				} else {
					menu.screens[0].showScreen();
					
				}

				break;
			case 1:
				menu = this;
				
				if (menu.screens[1] == null) {
					dialog = new ProgressScreen(0, null);
					dialog.show();

					(new LoadTvThread(menu, dialog)).start();
				} else {
					menu.screens[1].showScreen();
				}

				break;
			case 2:
				menu = this;
				
				if (menu.screens[2] == null) {
					dialog = new ProgressScreen(0, null);
					dialog.show();
					(new LoadVodThread(menu, dialog)).start();
				} else {
					menu.screens[2].showScreen();
				}

				break;
			case 3:
				menu = this;

				// No cache check here, so each open starts a new account load.
				dialog = new ProgressScreen(0, null);
				dialog.show();
				(new LoadAccountThread(menu, dialog)).start();
		}
	}
    
	static BaseScreen[] getScreens(MainMenu menu) {
		return menu.screens;
	}

	static BaseScreen getSubScreen(MainMenu menu) {
		return menu.subScreen;
	}

	/**
	 * The setters return the value just stored so a caller can assign and use it in one
	 * expression.
	 */
	static BaseScreen setSubScreen(MainMenu menu, BaseScreen subScreen) {
		menu.subScreen = subScreen;
		return subScreen;
	}

	static BaseScreen getPendingScreen(MainMenu menu) {
		return menu.pendingScreen;
	}

	static BaseScreen setPendingScreen(MainMenu menu, BaseScreen pendingScreen) {
		menu.pendingScreen = pendingScreen;
		return pendingScreen;
	}
}
