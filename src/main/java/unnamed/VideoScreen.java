/*
 * Canvas that plays one channel's stream. startPlayback resolves the channel id to a URL, then
 * creates, realizes, prefetches and starts a player, and attaches the video and volume controls.
 * Failures from resolution or playback are stored in errorMessage and drawn instead. paint draws
 * banners with the channel name, the error text, or an animated "loading" line; a RepaintThread
 * keeps the animation moving while the player is missing or in a state other than unrealized or
 * started. Up and down change the volume in steps of 10, and left and right switch between
 * full-screen and banner modes. Back closes the player, marks the screen finished and returns to
 * App.currentScreen.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class VideoScreen extends Canvas implements CommandListener {
	private Player player;
	private VideoControl videoControl;
	private VolumeControl volumeControl;
	private TextItem channel;
	private String errorMessage;
	private Command backCommand;
	private Command fullscreenCommand;
	/**
	 * Serializes the volume and full-screen changes made in keyReleased.
	 */
	private final Object lock;
	private RepaintThread loadingThread;
	/**
	 * dots and dotCount drive the loading animation; dotCount cycles from 1 to dots.length (5).
	 */
	private char[] dots;
	private int dotCount;
	/**
	 * Height in pixels of the top and bottom strips; the video area between them is the canvas
	 * height minus 50.
	 */
	private int bannerHeight;
	private int volume;
	private boolean finished;
	private boolean fullScreen;
	private boolean backPressed;
	/**
	 * Cleared when the screen is wider than tall. The video then sits between the banners and no
	 * fullscreen command is offered.
	 */
	private boolean fitFullScreen;

	public VideoScreen(TextItem channel) {
		this.lock = new Object();
		this.dots = new char[] { '.', '.', '.', '.', '.' };
		this.dotCount = 1;
		this.bannerHeight = 25;
		this.finished = false;
		this.fullScreen = true;
		this.backPressed = false;
		this.fitFullScreen = true;

		this.channel = channel;

		setFullScreenMode(true);
		setCommandListener(this);
		// Applied to the volume control when playback starts.
		this.volume = 50;

		if (Platform.getInstance().getScreenWidth() > Platform.getInstance().getScreenHeight()) {
			this.fitFullScreen = false;
		}

		addCommands();
	}

	public final void startPlayback() {
		int w = getWidth();
		int h = getHeight();

		StreamResolver.init();
		// An error code of 0 means the response's URL can be played; any other code shows the
		// response's message instead.
		VideoUrlResponse streamInfo = StreamResolver.resolve(this.channel.getId());

		if (streamInfo.getErrorCode() == 0) {
			try {
				this.player = Manager.createPlayer(streamInfo.getUrl());
				this.player.realize();
				this.player.prefetch();
				this.player.start();

				this.videoControl = ((VideoControl) this.player.getControl("VideoControl"));
				this.volumeControl = ((VolumeControl) this.player.getControl("VolumeControl"));
				this.volumeControl.setLevel(this.volume);
				// Display mode is set before location and size, as the video control requires.
				this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

				if (this.fitFullScreen) {
					this.videoControl.setDisplayLocation(0, 0);
					this.videoControl.setDisplayFullScreen(true);
				} else {
					this.videoControl.setDisplayLocation(0, this.bannerHeight);
					// For a 320x240 screen, the video sits at (0, 25) with size 320x190.
					this.videoControl.setDisplaySize(w, h - 2 * this.bannerHeight);
				}

				this.videoControl.setVisible(true);
			} catch (IOException e) {
				this.errorMessage = new StringBuffer().append("URL: ").append(streamInfo.getUrl()).append(" >>").append(e.toString()).toString();

				repaint();
			} catch (MediaException e2) {
				this.errorMessage = new StringBuffer().append("URL: ").append(streamInfo.getUrl()).append(" >>").append(e2.toString()).toString();

				repaint();
			}
		} else {
			this.errorMessage = streamInfo.getMessage();

			repaint();
		}
	}

	public final boolean isFinished() {
		return this.finished;
	}

	protected final void paint(Graphics g) {
		if (!this.fitFullScreen) {
			setFullScreenMode(true);
		}

		int h = getHeight();
		int w = getWidth();

		if (this.player != null && this.player.getState() == Player.STARTED) {
			try {
				// Runs on every paint while playing, so a landscape canvas always gets the whole
				// area and a portrait one the strip between the banners.
				if (w > h) {
					this.videoControl = ((VideoControl) this.player.getControl("VideoControl"));
					this.videoControl.setDisplayLocation(0, 0);
					this.videoControl.setDisplaySize(w, h);
				} else {
					this.videoControl.setDisplayLocation(0, this.bannerHeight);
					this.videoControl.setDisplaySize(w, h - 2 * this.bannerHeight);
				}
			} catch (MediaException ignored) {
			}
		}

		if (!this.fitFullScreen) {
			g.setColor(8428008);
			g.fillRect(0, 0, w, this.bannerHeight);
			g.setColor(0);

			// The x position centers the name using the width of the trimmed name.
			int strPos = g.getFont().stringWidth(this.channel.getName().trim());

			g.drawString(this.channel.getName(), (w >> 1) - (strPos >> 1), 1, 0);
			g.setColor(8428008);
			g.fillRect(0, h - this.bannerHeight, w, this.bannerHeight);
		}

		if (this.fitFullScreen && this.fullScreen) {
			g.setColor(8428008);
			g.fillRect(0, 0, w, this.bannerHeight);
			g.setColor(0);

			int strPos = g.getFont().stringWidth(this.channel.getName().trim());

			g.drawString(this.channel.getName(), (w >> 1) - (strPos >> 1), 1, 0);
			g.setColor(0);
			g.fillRect(0, this.bannerHeight, w, h - 2 * this.bannerHeight);
			g.setColor(8428008);
			g.fillRect(0, h - this.bannerHeight, w, this.bannerHeight);
		}

		// The error text takes priority over the loading line and wraps across the full width just
		// below the top banner.
		if (this.errorMessage != null) {
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0);
			g.fillRect(0, this.bannerHeight, w, h - 2 * this.bannerHeight);
			g.setColor(16777215);
			TextUtils.drawWrapped(g, g.getFont(), this.errorMessage, 0, this.bannerHeight + 1, 0, w);
		} else {
			// Once playing, paint only resizes the video to the full canvas and returns without
			// drawing the loading line.
			if (this.player != null && this.player.getState() == Player.STARTED) {
				setVisible();

				return;
			}

			// && binds tighter than ||, so this reads: no player, or a state that is neither
			// unrealized nor started.
			if (this.player == null || this.player.getState() != Player.UNREALIZED && this.player.getState() != Player.STARTED) {
				g.setColor(0);
				g.fillRect(0, this.bannerHeight, w, h - 2 * this.bannerHeight);

				String s = "loading";
				StringBuffer loading = new StringBuffer("loading");
				int dotPos = g.getFont().stringWidth(s);

				for (int i = 0; i < this.dotCount; i++) {
					loading.append(this.dots[i]);
				}

				// Each loading paint shows one more dot: "loading." then "loading.." and so on,
				// resetting to one dot after five. The text is centered by the width of "loading"
				// alone.
				this.dotCount += 1;

				if (this.dotCount > this.dots.length) {
					this.dotCount = 1;
				}

				g.setColor(16777215);
				g.drawString(loading.toString(), (w >> 1) - (dotPos >> 1), h >> 1, 0);

				// A new repaint thread starts if none exists or the last one ended, so the
				// animation keeps running across long loads.
				if (this.loadingThread == null) {
					this.loadingThread = new RepaintThread(this);
					this.loadingThread.start();
				} else if (!this.loadingThread.isAlive()) {
					this.loadingThread = new RepaintThread(this);
					this.loadingThread.start();
				}
			}
		}
	}

	private void setVisible() {
		if (this.player != null) {
			try {
				int h = getHeight();
				int w = getWidth();

				if (this.videoControl == null) {
					this.videoControl = ((VideoControl) this.player.getControl("VideoControl"));
					this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
				}

				this.videoControl.setDisplayLocation(0, 0);
				this.videoControl.setDisplaySize(w, h);

				this.videoControl.setVisible(true);
			} catch (MediaException ignored) {
			}
		}
	}

	public final void keyReleased(int key) {
		switch (getGameAction(key)) {
			case UP:
				synchronized (this.lock) {
					// Volume is clamped to 0–100: 95 plus 10 gives 100, and 5 minus 10 gives 0.
					// The level is pushed to the control only once it exists.
					if (this.volume + 10 > 100) {
						this.volume = 100;
					} else {
						this.volume += 10;
					}

					if (this.volumeControl != null) {
						this.volumeControl.setLevel(this.volume);
					}
				}

				break;
			case DOWN:
				synchronized (this.lock) {
					if (this.volume - 10 < 0) {
						this.volume = 0;
					} else {
						this.volume -= 10;
					}

					if (this.volumeControl != null) {
						this.volumeControl.setLevel(this.volume);
					}
				}

				break;
			case LEFT:
				synchronized (this.lock) {
					// Leaves full screen only in the portrait layout, while full screen is on and
					// a video control exists. The video is then sized to the screen dimensions and
					// the commands are shown.
					if ((this.fitFullScreen) && (this.fullScreen) && (this.videoControl != null)) {
						try {
							setFullScreenMode(false);

							int sh = Platform.getInstance().getScreenHeight();
							int w = Platform.getInstance().getScreenWidth();

							this.videoControl.setDisplaySize(w, sh);
							this.fullScreen = false;
						} catch (MediaException e) {
							e.printStackTrace();
						}

						addCommands();
					}
				}

				break;
			case RIGHT:
				synchronized (this.lock) {
					// The reverse of LEFT: it restores full-screen mode and full-screen video
					// under the same conditions.
					if ((this.fitFullScreen) && (!this.fullScreen) && (this.videoControl != null)) {
						try {
							setFullScreenMode(true);
							this.videoControl.setDisplayFullScreen(true);
							this.fullScreen = true;
						} catch (MediaException e) {
							e.printStackTrace();
						}

						addCommands();
					}
				}
		}
	}

	/**
	 * On back, the player is deallocated and closed, then nulled so paint and isPlayerReady treat
	 * it as absent. backPressed and finished stay set for callers that poll them.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.backCommand) {
			this.backPressed = true;

			if (this.player != null) {
				this.player.deallocate();
				this.player.close();
				this.player = null;
			}

			this.finished = true;

			App.currentScreen.show();
		} else if (command == this.fullscreenCommand) {
			// Reuses the key logic: a key code for LEFT or RIGHT is chosen from the current mode,
			// so keyReleased performs the toggle.
			keyReleased(getKeyCode(this.fullScreen ? LEFT : RIGHT));
		}
	}

	/**
	 * Each command is created and added only once; the fullscreen command is added only in the
	 * portrait layout.
	 */
	private void addCommands() {
		if (this.backCommand == null) {
			this.backCommand = new Command(MobiTV.locale.get("back").toString(), Command.SCREEN, 0);
			addCommand(this.backCommand);
		}

		if ((this.fitFullScreen) && (this.fullscreenCommand == null)) {
			this.fullscreenCommand = new Command(MobiTV.locale.get("fullscreen").toString(), Command.SCREEN, 0);
			addCommand(this.fullscreenCommand);
		}

		repaint();
	}

	/**
	 * Returns false only while this canvas is on screen and the player is missing or in a state
	 * other than unrealized or started. Every other case returns true, including when another
	 * screen is current.
	 */
	public final boolean isPlayerReady() {
		if ((Display.getDisplay(App.getMidlet()).getCurrent() == this) && 
			(this.player == null || this.player.getState() != Player.UNREALIZED && 
			this.player.getState() != Player.STARTED)) {
			return false;
		}

		return true;
	}

	public final boolean isBackPressed() {
		return this.backPressed;
	}
}
