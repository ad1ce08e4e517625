/*
 * Base of every canvas page. paint lays out the title bar, root panel and soft-key bar on each
 * frame. keyPressed routes keys to an open menu, the soft-key commands, the focused item, or
 * scrolling. fire runs a command's own action and then the shared handler. show starts the
 * outgoing screen's transition, or this one's, and animate plays it frame by frame, painted in
 * place of the screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import com.vega.mobitv.MobiTV;

/**
 * A page painted on the canvas: title bar, root panel, background image, commands on the soft keys
 * (more than two: the left one opens them as a menu list), one command handler, and transitions.
 */
public class Screen {
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;

    private final Label titleBar = new Label("");
    private final LayoutContainer root = new LayoutContainer();
    private final Vector commands = new Vector();
    private Chunk background;
    private CommandHandler handler;
    private ItemList menu;
    /**
     * Found lazily by getFocused and kept, and marked focused on its first lookup.
     */
    private LayoutItem focused;
    private Widget transitionIn;
    private Widget transitionOut;
    /**
     * The transition now playing; while it is set, paint draws only it and animate drives it.
     */
    private Widget running;

    public Label getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        titleBar.setText(title);
    }

    public LayoutContainer getRootPanel() {
        return root;
    }

    public void setLayout(Layout layout) {
        root.setLayout(layout);
    }

    public void addItem(LayoutItem item) {
        root.add(item);
    }

    public void add(String constraint, LayoutItem item) {
        root.add(constraint, item);
    }

    public void setBackground(Chunk background) {
        this.background = background;
    }

    public void setScrollable(boolean scrollable) {
        root.setScrollable(scrollable);
    }

    /** Commands are added last first: each goes before those already there. */
    public void addCommand(MenuItem command) {
        // The last command added is element 0, which the left soft key fires; the first added is
        // the last element, on the right soft key.
        commands.insertElementAt(command, 0);
    }

    public void setCommandHandler(CommandHandler handler) {
        this.handler = handler;
    }

    public void setWidgets(Widget in, Widget out) {
        transitionIn = in;
        transitionOut = out;
    }

    /** Makes the menu list from the commands when the menu opens. */
    protected ItemList buildMenu(Vector commands) {
        return new ItemList(commands);
    }

    public void show() {
        Screen old = Platform.getInstance().getCurrent();
        // The outgoing screen's out-transition takes precedence over this screen's in-transition.
        Widget t = old != null && old.transitionOut != null ? old.transitionOut : transitionIn;
        // Skips the transition on the first show, when re-showing the same screen, or when the
        // platform is not enabled; the screen then switches at once.
        if (t != null && old != null && old != this && Platform.getInstance().isEnabled()) {
            t.setParts(old.root, root);
            t.onAttach();
            running = t;
        }
        Platform.getInstance().setCurrent(this);
    }

    /** Puts the screen back on the canvas after a native screen. */
    void setVisible(boolean visible) {
        if (visible) {
            show();
        }
    }

    public void refresh() {
        if (isActive()) {
            Platform.getInstance().repaint();
        }
    }

    /** Is this the shown screen. */
    public boolean isActive() {
        return Platform.getInstance().getCurrent() == this;
    }

    public void handleKey(int key) {
        int n = commands.size();
        // With three or more commands, the left key opens a menu built on a copy, so later
        // addCommand calls leave the open menu unchanged.
        if (key == SOFT_LEFT && n > 2) {
            menu = buildMenu(copy(commands));
            menu.setFocused(true);
            menu.getPadding().setBgColor(0x202840);
            menu.getPadding().setTransparency(255, false);
        } else if (key == SOFT_LEFT && n > 0) {
            fire((MenuItem) commands.elementAt(0));
        } else if (key == SOFT_RIGHT && n > 1) {
            fire((MenuItem) commands.elementAt(n - 1));
        } else if (getFocused() != null) {
            getFocused().onKeyDown(key);
        } else {
            int action = Platform.getInstance().getGameAction(key);
            if (action == Canvas.UP || action == Canvas.DOWN) {
                // With nothing focusable, up and down scroll the root panel by one line height of
                // the title font.
                root.scroll((action == Canvas.UP ? -1 : 1) * titleBar.getPadding().getFont().getHeight());
            }
        }
    }

    private static Vector copy(Vector v) {
        Vector c = new Vector();
        for (int i = 0; i < v.size(); i++) {
            c.addElement(v.elementAt(i));
        }
        return c;
    }

    private LayoutItem getFocused() {
        if (focused == null) {
            focused = root.findFocus();
            if (focused != null) {
                focused.setFocused(true);
            }
        }
        return focused;
    }

    /** Runs the command's own action, then, unless consumed, the handler's. */
    void fire(MenuItem command) {
        CommandEvent event = new CommandEvent(command);
        if (command != null) {
            command.onAction(event);
        }
        if (!event.isConsumed() && handler != null) {
            handler.onAction(event);
        }
    }

    void keyPressed(int key) {
        // While the menu is open it takes every key: right cancels, left or FIRE fires the
        // selection, and other keys move within the list. The menu is cleared before fire, so the
        // command runs with the menu closed.
        if (menu == null) {
            handleKey(key);
        } else if (key == SOFT_RIGHT) {
            menu = null;
        } else if (key == SOFT_LEFT || Platform.getInstance().getGameAction(key) == Canvas.FIRE) {
            MenuItem chosen = (MenuItem) menu.getSelectedItem();
            menu = null;
            fire(chosen);
        } else {
            menu.onKeyDown(key);
        }
        refresh();
    }

    void keyReleased(int key) {
        if (menu == null && getFocused() != null) {
            getFocused().onKeyUp(key);
        }
    }

    void pointerPressed(int x, int y, boolean release) {
        int h = Platform.getInstance().getScreenHeight();
        // Taps in the soft-key bar act only on release, as the left or right soft key by screen
        // half; for example, at width 240, x < 120 is the left key.
        if (y >= h - softBarHeight()) {
            if (release) {
                keyPressed(x < Platform.getInstance().getScreenWidth() / 2 ? SOFT_LEFT : SOFT_RIGHT);
            }
        } else if (menu == null) {
            // Other taps go to the root panel in its own coordinates, and are ignored while the
            // menu is open.
            root.pointerPressed(x - root.getX(), y - root.getY(), release);
            refresh();
        }
    }

    /** Animation tick: true when a repaint is due. */
    boolean animate() {
        if (running != null) {
            // A running transition asks for repaints until its last frame. It is then cleared, and
            // one more repaint shows the plain screen.
            if (!running.animate()) {
                running.clear();
                running = null;
            }
            return true;
        }
        boolean due = root.animate();
        if (background != null && background.isAnimated()) {
            // Only animated backgrounds are ticked; due is true if the panel, the background or
            // both want a repaint.
            due |= ((Paintable) background).animate();
        }
        return due;
    }

    private int softBarHeight() {
        return TextBuffer.EMPTY.getHeight() + 4;
    }

    public void paint(Painter p) {
        int w = Platform.getInstance().getScreenWidth();
        int h = Platform.getInstance().getScreenHeight();
        if (running != null) {
            running.paint(p);
            return;
        }
        // Finds and focuses the first focusable item before painting, so focus shows on the first
        // frame.
        getFocused();
        p.setClip(0, 0, w, h);
        p.setColor(0x101830);
        p.fillRect(0, 0, w, h, 255);
        if (background != null) {
            p.drawChunk(background, 0, 0);
        }
        int top = titleBar.getPreferredHeight();
        titleBar.setWidth(w);
        titleBar.setHeight(top);
        titleBar.paint(p);
        p.setClip(0, 0, w, h);
        root.setY(top);
        root.setWidth(w);
        // The root panel gets the height between the title bar and the soft-key bar, and is laid
        // out again on every paint.
        root.setHeight(h - top - softBarHeight());
        root.refresh();
        root.paint(p);
        p.setClip(0, 0, w, h);
        paintCommands(p);
    }

    /** The open menu list and the soft-key bar. */
    final void paintCommands(Painter p) {
        int w = Platform.getInstance().getScreenWidth();
        int h = Platform.getInstance().getScreenHeight();
        if (menu != null) {
            // The menu grows upward from the soft-key bar, capped at the screen height minus two
            // bar heights; for example, h = 320 with an 18 px bar allows at most 284 px.
            int mh = Math.min(menu.getPreferredHeight(), h - 2 * softBarHeight());
            menu.setY(h - softBarHeight() - mh);
            menu.setWidth(w);
            menu.setHeight(mh);
            menu.paint(p);
            p.setClip(0, 0, w, h);
            paintSoftKeys(p, (String) MobiTV.locale.get("select"), (String) MobiTV.locale.get("cancel"));
        } else {
            int n = commands.size();
            // The left label is "menu" for three or more commands, else element 0's text, else
            // blank. The right label appears only with two or more commands, matching handleKey.
            String left = n > 2 ? (String) MobiTV.locale.get("menu") : n > 0 ? commands.elementAt(0).toString() : "";
            paintSoftKeys(p, left, n > 1 ? commands.elementAt(n - 1).toString() : "");
        }
    }

    private void paintSoftKeys(Painter p, String left, String right) {
        int w = Platform.getInstance().getScreenWidth();
        int h = Platform.getInstance().getScreenHeight();
        int bar = softBarHeight();
        p.setColor(0x000000);
        p.fillRect(0, h - bar, w, bar, 255);
        p.setColor(0xFFFFFF);
        p.setFont(TextBuffer.EMPTY);
        p.drawString(left, 2, h - bar + 2);
        p.drawString(right, w - 2 - TextBuffer.EMPTY.stringWidth(right), h - bar + 2);
    }
}
