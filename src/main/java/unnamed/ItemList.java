/*
 * Keeps a selection index over a Display2 model and draws the visible rows through a BaseItem
 * renderer, scrolling so the selected row stays in view. Keys and the pointer change the selection
 * only through setSelectedIndex, which runs the listener just when the clamped index really
 * changes. Every row is taken to be as tall as the renderer makes the first item. paint updates
 * firstRow, and pointerPressed reads it back to map a y offset to a row, so a tap maps through the
 * scroll position of the last paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/** A selectable list over a model, each row drawn by a renderer; fire runs onToggle. */
public class ItemList extends LayoutItem implements ListOwner {
    private final Display2 model;
    private int selected;
    private int firstRow;
    private boolean wrapAround;
    private BaseItem renderer = new BaseItem();
    private CommandHandler handler;
    private Runnable listener;

    public ItemList(Vector items) {
        this(new Display2(items));
    }

    public ItemList(Display2 model) {
        this.model = model;
        setFocusable(true);
    }

    public Display2 getModel() {
        return model;
    }

    public void setRenderer(BaseItem renderer) {
        this.renderer = renderer;
    }

    public void setCommandHandler(CommandHandler handler) {
        this.handler = handler;
    }

    /** Run on each change of the selection. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void setWrapAround(boolean wrapAround) {
        this.wrapAround = wrapAround;
    }

    public int getSelectedIndex() {
        // Clamps into the model's range. For example, selected 7 with 5 items gives 4, and an
        // empty model gives max(0, -1) = 0, so the result is never negative.
        return Math.max(0, Math.min(selected, model.size() - 1));
    }

    public void setSelectedIndex(int index) {
        // The old and new indexes are compared after clamping, so setting 9 when 4 is already the
        // clamped selection fires no listener.
        int old = getSelectedIndex();
        selected = index;
        if (listener != null && getSelectedIndex() != old) {
            listener.run();
        }
    }

    public Object getSelectedItem() {
        // The size check is needed because getSelectedIndex returns 0 even for an empty model.
        return model.size() == 0 ? null : model.getItem(getSelectedIndex());
    }

    public void select(Object value) {
        int index = model.indexOf(value);
        if (index >= 0) {
            setSelectedIndex(index);
        }
    }

    /** The fire action of the list: tells its handler, with no command. */
    protected void onToggle() {
        if (handler != null) {
            handler.onAction(new CommandEvent(null));
        }
    }

    public void onKeyDown(int keyCode) {
        int action = Platform.getInstance().getGameAction(keyCode);
        int size = model.size();
        if (action == Canvas.FIRE) {
            onToggle();
        } else if ((action == Canvas.UP || action == Canvas.DOWN) && size > 0) {
            // With 5 items, DOWN on row 4 gives 5. With wrapAround this becomes (5 + 5) % 5 = 0,
            // and UP on row 0 becomes (-1 + 5) % 5 = 4; without it the selection stays where it
            // was.
            int next = getSelectedIndex() + (action == Canvas.UP ? -1 : 1);
            if (next < 0 || next >= size) {
                next = wrapAround ? (next + size) % size : getSelectedIndex();
            }
            setSelectedIndex(next);
        }
    }

    void pointerPressed(int x, int y, boolean release) {
        // y is relative to this item. For example, with a top edge of 2, rows 20 high, y 45 and
        // firstRow 3, the row is 3 + 43 / 20 = 5.
        int row = firstRow + (y - getPadding().getEdge(0)) / rowHeight();
        if (row >= 0 && row < model.size()) {
            // A press only selects; a release on the row that is already selected fires. So one
            // tap on another row selects it on press and then toggles it on release.
            if (release && row == getSelectedIndex()) {
                onToggle();
            } else {
                setSelectedIndex(row);
            }
        }
    }

    /** The height of a row as the renderer draws the first; an empty list asks it for none. */
    private int rowHeight() {
        if (model.size() == 0) {
            return getPadding().getFont().getHeight() + getGap();
        }
        // Measures item 0 unfocused and adds the gap, so the gap sits below each row.
        return renderer.handleItem(this, model.getItem(0), 0, false).getPreferredHeight() + getGap();
    }

    protected Size calcPreferredSize() {
        int w = 0;
        for (int i = 0; i < model.size(); i++) {
            w = Math.max(w, renderer.handleItem(this, model.getItem(i), i, false).getPreferredWidth());
        }
        Style s = getPadding();
        // The width is that of the widest rendered item, and the height is every row at the first
        // row's height, each plus the padding edges.
        return new Size(w + s.getEdge(1) + s.getEdge(3), model.size() * rowHeight() + s.getEdge(0) + s.getEdge(2));
    }

    public void paint(Painter g) {
        super.paint(g);
        Style s = getPadding();
        int row = rowHeight();
        // At least one row is drawn even when the item is shorter than a row.
        int rows = Math.max(1, (getHeight() - s.getEdge(0) - s.getEdge(2)) / row);
        int sel = getSelectedIndex();
        // Moves the window just enough to show the selection. With 4 rows, selection 9 and
        // firstRow 2, it gives max(2, 6) = 6; selection 1 with firstRow 6 gives max(1, -2) = 1.
        firstRow = Math.max(Math.min(firstRow, sel), sel - rows + 1);
        // The clip is saved so it can be reset after each cell, since drawing a cell may narrow
        // it.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        for (int i = firstRow; i < model.size() && i < firstRow + rows; i++) {
            boolean focus = i == sel && isFocused();
            LayoutItem cell = renderer.handleItem(this, model.getItem(i), i, focus);
            int y = getY() + s.getEdge(0) + (i - firstRow) * row;
            // The focused row's extra item from the renderer is painted first, under the cell.
            LayoutItem back = renderer.getResult();
            if (focus && back != null) {
                place(back, y, row - getGap());
                back.paint(g);
                g.setClip(cx, cy, cw, ch);
            }
            place(cell, y, row - getGap());
            cell.paint(g);
            g.setClip(cx, cy, cw, ch);
        }
    }

    private void place(LayoutItem cell, int y, int h) {
        cell.setX(getX() + getPadding().getEdge(1));
        cell.setY(y);
        cell.setWidth(getContentWidth());
        cell.setHeight(h);
    }
}
