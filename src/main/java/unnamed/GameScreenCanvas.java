/*
 * Game canvas that passes all of its key, pointer, resize and visibility callbacks straight to
 * static handlers on its owning GameController, so the input and lifecycle logic lives in the
 * controller. It also hands out a single cached Graphics object for drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreenCanvas extends GameCanvas {
	private Graphics cachedGraphics;
	
	private final GameController owner;

	GameScreenCanvas(GameController gameController) {
		// Passing false keeps normal key events on, so keyPressed and keyReleased below are still
		// called by the platform.
		super(false);
		this.owner = gameController;
	}

	
	/**
	 * GameCanvas creates a new Graphics object on each call to getGraphics; caching the first one
	 * means every caller draws into the same object and shares its clip and translation.
	 */
	public final Graphics getGraphics() {
        if(this.cachedGraphics == null)
            this.cachedGraphics = super.getGraphics();
        return this.cachedGraphics;
	}

	
	protected final void keyPressed(int keyCode) {
        GameController.onKeyPressed(this.owner, keyCode);
	}

	
	protected final void keyReleased(int keyCode) {
        GameController.onKeyReleased(this.owner, keyCode);
	}

	
	protected final void pointerDragged(int x, int y) {
        GameController.onPointerDragged(this.owner, x, y);
	}

	
	protected final void pointerPressed(int x, int y) {
        GameController.onPointerPressed(this.owner, x, y);
	}

	
	protected final void pointerReleased(int x, int y) {
        GameController.onPointerReleased(this.owner, x, y);
	}

	
	protected final void sizeChanged(int w, int h) {
        GameController.onSizeChanged(this.owner, w, h);
	}

	
	protected final void hideNotify() {
        GameController.onHideNotify(this.owner);
	}

	
	protected final void showNotify() {
        GameController.onShowNotify(this.owner);
	}

}
