/*
 * Canvas that plays one channel's stream. startPlayback turns the channel URL into a stream URL,
 * then realizes, prefetches and starts a Player, placing its video either full screen or between a
 * top and a bottom bar. Lookup and media failures are stored as an error message instead of being
 * thrown. paint positions the video for the current orientation, draws the bars in landscape, and
 * shows the error, the video or an animated loading text. Key releases switch full screen and
 * change the volume under a shared lock, and the back command closes the player and marks the
 * canvas finished.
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

public final class VideoCanvas
		extends Canvas implements CommandListener {
	private static final String DOT = ".";
	private ChannelInfo2 info;
	private Player player;
	private VideoControl videoControl;
	private VolumeControl volumeControl;
	private final Object lock = new Object();
	private String errorMessage;
	/**
	 * paint appends the first dotsCount of these five dots to "loading".
	 */
	private char[] dots = new char[] {DOT.charAt(0), DOT.charAt(0), DOT.charAt(0),
			DOT.charAt(0), DOT.charAt(0)};
	/**
	 * Runs from 1 to 5. Each loading paint uses the current value, then increments it and wraps
	 * back to 1 after 5.
	 */
	private int dotsCount = 1;
	private RepaintThread loadingThread;
	/**
	 * Level from 0 to 100, changed in steps of 10 by keys. It is applied to the VolumeControl once
	 * one exists.
	 */
	private int volume;
	/**
	 * Height of the top and bottom bars. The video area between them is height - 2*barHeight, for
	 * example 240 - 50 = 190.
	 */
	private int barHeight = 25;
	private boolean fullScreen = true;
	private Command fullScreenCommand;
	private Command backCommand;
	private boolean finished = false;
	/**
	 * Cleared when the screen is wider than it is tall. In that case no full-screen command is
	 * added and paint draws the title bars.
	 */
	private boolean fullScreenAllowed = true;

	public VideoCanvas(ChannelInfo2 info) {
		this.setFullScreenMode(true);
		this.info = info;

		// A 320x240 screen disables full screen here, while 240x320 keeps it allowed.
		if (Platform.getInstance().getScreenWidth() > Platform.getInstance().getScreenHeight()) {
			fullScreenAllowed = false;
		}

		this.createCommands();
		this.setCommandListener(this);
		this.volume = 50;
	}

	public final void startPlayback() {
		int height = this.getHeight();
		int width = this.getWidth();
		VideoUrlResponse source = MediaLookup.fetchVideoUrl(this.info.getUrl());

		if (source.getErrorCode() == 0) {
			try {
				this.player = Manager.createPlayer(source.getUrl());

				// The VideoControl and VolumeControl are fetched only after start, and the stored
				// volume is applied straight away.
				this.player.realize();
				this.player.prefetch();
				this.player.start();

				this.videoControl = (VideoControl) this.player.getControl("VideoControl");
				this.volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
				
				this.volumeControl.setLevel(this.volume);

				// MMAPI requires initDisplayMode before any location or size call.
				// USE_DIRECT_VIDEO draws the video on this canvas.
				this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
				
					if (this.fullScreenAllowed) {
						this.videoControl.setDisplayLocation(0, 0);
						this.videoControl.setDisplayFullScreen(true);
					} else {
						this.videoControl.setDisplayLocation(0, this.barHeight);
						this.videoControl.setDisplaySize(width,
								height - (2 * this.barHeight));
					}
				this.videoControl.setVisible(true);
			} catch (IOException ioe) {
				this.errorMessage = "URL: " + source.getUrl() + " >>" + ioe.toString();
				this.repaint();
			} catch (MediaException me) {
				this.errorMessage = "URL: " + source.getUrl() + " >>" + me.toString();
				this.repaint();
			} 
		} else {
			this.errorMessage = "Has an error: " + source.getMessage();
			this.repaint();
		} 
	}

	protected final void paint(Graphics g) {
		// In landscape, full-screen mode is set again on every paint.
		if (!this.fullScreenAllowed) {
			this.setFullScreenMode(true);
		}
		int height = this.getHeight();
		int width = this.getWidth();

		// Only a started player is repositioned. Wider than tall fills the canvas; otherwise the
		// video sits between the bars. Media failures here are ignored.
		if ((this.player != null) && this.player.getState() == Player.STARTED) {
			try {
				if (width > height) {
					this.videoControl = (VideoControl) this.player.getControl("VideoControl");
					this.videoControl.setDisplayLocation(0, 0);
					this.videoControl.setDisplaySize(width, height);
				} else {
					this.videoControl.setDisplayLocation(0, this.barHeight);
					this.videoControl.setDisplaySize(width, height - (2 * this.barHeight));
				}
				
			} catch (MediaException me) {
			}
			
		}

		if (!this.fullScreenAllowed) {
			g.setColor(0x8099e8);
			g.fillRect(0, 0, width, this.barHeight);
			g.setColor(0);

			// The title is centred at y = 1 using x = width/2 - titleWidth/2, for example (320>>1)
			// - (100>>1) = 110.
			int widthOfTitle = g.getFont().stringWidth(this.info.getTitle().trim());
			g.drawString(this.info.getTitle(), (width >> 1) - (widthOfTitle >> 1),
					1, 0);

			g.setColor(0x8099e8);
			g.fillRect(0, height - this.barHeight, width, this.barHeight);
		}

		// In portrait full screen, the whole canvas is first cleared to black.
		if (this.fullScreenAllowed && this.fullScreen) {
			g.setColor(0);
			g.fillRect(0, 0, width, height);
		} 

		// Precedence is the error message first, then a started player, then the loading text.
		// Loading shows when there is no player, or when its state is neither UNREALIZED nor
		// STARTED.
		if (this.errorMessage != null) {
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0);
			g.fillRect(0, this.barHeight, width, height - (2 * this.barHeight));
			g.setColor(0xffffff);
			TextUtils.drawWrapped(g, g.getFont(), this.errorMessage, 0,
					(this.barHeight + 1), 0, width);
		} else if ((this.player != null) && this.player.getState() == Player.STARTED) {
			this.startVideo();
		} else if ((this.player == null)
				|| ((this.player.getState() != Player.UNREALIZED) && (this.player
						.getState() != Player.STARTED))) {
			g.setColor(0);
			g.fillRect(0, this.barHeight, width, height - (2 * this.barHeight));

			String message = "loading";
			StringBuffer sb = new StringBuffer(message);
			int dotsWidth = g.getFont().stringWidth(message);

			for (int i = 0; i < this.dotsCount; i++) {
				sb.append(this.dots[i]);
			}
			this.dotsCount++;

			if (this.dotsCount > this.dots.length) {
				this.dotsCount = 1;
			}

			g.setColor(0xffffff);
			g.drawString(sb.toString(), (width >> 1) - (dotsWidth >> 1), height >> 1,
					0);

			// A new RepaintThread is started for this canvas when there is none, or when the
			// previous one is no longer alive.
			if (this.loadingThread == null) {
				this.loadingThread = new RepaintThread(this);
				this.loadingThread.start();
			} else {
				if ((this.loadingThread != null) && !this.loadingThread.isAlive()) {
					this.loadingThread = new RepaintThread(this);
					this.loadingThread.start();
				}
			} 
		}
	}

	/**
	 * Runs on every paint while the player is started. It sets up direct video only if no
	 * VideoControl is held yet, then fills the whole canvas. Media failures are ignored.
	 */
	private void startVideo() {
		if (this.player != null) {
			try {
				int height = this.getHeight();
				int width = this.getWidth();

				if (this.videoControl == null) {
					this.videoControl = (VideoControl) this.player.getControl("VideoControl");

					this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
				}

				this.videoControl.setDisplayLocation(0, 0);
				this.videoControl.setDisplaySize(width, height);

				this.videoControl.setVisible(true);
			} catch (MediaException me) {
			}
		}
	}

	/**
	 * LEFT leaves full screen and RIGHT enters it. UP and DOWN move the volume by 10, clamped to
	 * 0..100, so 100 stays at 100. Each branch holds lock so that key changes do not interleave.
	 */
	public final void keyReleased(int keyCode) {
		int code = this.getGameAction(keyCode);

		switch (code) {
		case Canvas.LEFT:
			synchronized (this.lock) {
				this.exitFullScreen();
			}
			break;
		case Canvas.RIGHT:
			synchronized (this.lock) {
				this.enterFullScreen();
			}
			break;
		case Canvas.UP:
			synchronized (this.lock) {
				if ((this.volume + 10) > 100) {
					this.volume = 100;
				} else {
					this.volume += 10;
				}
				// Before startPlayback obtains the control, only the stored level changes; it is
				// applied later.
				if (this.volumeControl != null) {
					this.volumeControl.setLevel(this.volume);
				}
			}
			break;
		case Canvas.DOWN:
			synchronized (this.lock) {
				if ((this.volume - 10) < 0) {
					this.volume = 0;
				} else {
					this.volume -= 10;
				}
				if (this.volumeControl != null) {
					this.volumeControl.setLevel(this.volume);
				}
			}
		}
	}

	/**
	 * Back marks the canvas finished, deallocates and closes any player, then shows
	 * App.currentScreen.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == this.backCommand) {
			this.finished = true;

			if (this.player != null) {
				this.player.deallocate();
				this.player.close();
			}

			App.currentScreen.show();
		} else if (c == this.fullScreenCommand) {
			// Leaving full screen places the video at the origin with the platform's screen size.
			// createCommands then repaints.
			if (this.fullScreen) {
				try {
					this.setFullScreenMode(false);

					int height = Platform.getInstance().getScreenHeight();
					int width = Platform.getInstance().getScreenWidth();

					this.videoControl.setDisplayLocation(0, 0);
					this.videoControl.setDisplaySize(width, height);

					this.fullScreen = false;
				} catch (MediaException me) {
					me.printStackTrace();
				}
			} else {
				try {
					this.setFullScreenMode(true);
					this.videoControl.setDisplayFullScreen(true);
					this.fullScreen = true;
				} catch (MediaException me) {
					me.printStackTrace();
				}
			}
			this.createCommands();
		}
	}

	/**
	 * Acts only when full screen is allowed and not already active. Any exception is printed, and
	 * the commands are still refreshed.
	 */
	private void enterFullScreen() {
		if (this.fullScreenAllowed && !this.fullScreen) {
			try {
				this.setFullScreenMode(true);
				this.videoControl.setDisplayFullScreen(true);
				this.fullScreen = true;
			} catch (Exception me) {
				me.printStackTrace();
			}
			this.createCommands();
		}
	}

	private void exitFullScreen() {
		if (this.fullScreenAllowed && this.fullScreen) {
			try {
				this.setFullScreenMode(false);

				int height = Platform.getInstance().getScreenHeight();
				int width = Platform.getInstance().getScreenWidth();

				this.videoControl.setDisplaySize(width, height);

				this.fullScreen = false;
			} catch (Exception me) {
				me.printStackTrace();
			}
			this.createCommands();
		}
	}

	/**
	 * Back is added only once. The full-screen command is added once, and only when full screen is
	 * allowed. Later calls only repaint.
	 */
	private void createCommands() {
		if (this.backCommand == null) {
			this.backCommand = new Command(MobiTV.locale.get("back").toString(),
					Command.SCREEN, 0);
			this.addCommand(this.backCommand);
		}

		if (this.fullScreenAllowed && (this.fullScreenCommand == null)) {
			this.fullScreenCommand = new Command(MobiTV.locale.get("fullscreen")
					.toString(), Command.SCREEN, 0);
			this.addCommand(this.fullScreenCommand);
		}

		this.repaint();
	}

	// false only while this canvas is shown and the player is still loading
	public final boolean isActive() {
		if ((Display.getDisplay(App.getMidlet()).getCurrent() == this)
				&& ((this.player == null) || ((this.player.getState() != Player.UNREALIZED) && (this.player
						.getState() != Player.STARTED)))) {
			return false;
		}

		return true;
	}

	public final boolean isFinished() {
		return this.finished;
	}

}
