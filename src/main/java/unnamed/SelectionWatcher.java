/*
 * ItemList that drives a scrolling title from its animation tick. While the list is focused, once
 * more than 300 ms have passed it advances the title's scroll if the selection has not changed. If
 * the selection has changed, it resets the scroll and records the new index. In both cases it
 * returns true.
 */
package unnamed;

import java.util.Vector;

final class SelectionWatcher
        extends ItemList {
    private long lastChangeTime;
    private final ScrollingTitleItem listener;
    private int lastIndex;

    SelectionWatcher(ScheduleScreen owner, Vector items, ScrollingTitleItem listener) {
        super(items);
        this.listener = listener;
        this.lastChangeTime = System.currentTimeMillis();
        // Starting at -1 makes the first tick treat any selection as new, which resets the scroll.
        this.lastIndex = -1;
    }

    public final boolean animate() {
        boolean result = super.animate();

        if (this.isFocused()) {
            long now = System.currentTimeMillis();

            if (now - this.lastChangeTime > 300) {
                this.lastChangeTime = now;
                if (this.lastIndex == this.getSelectedIndex()) {
                    this.listener.advanceScroll();
                } else {
                    this.lastIndex = this.getSelectedIndex();
                    this.listener.resetScroll();
                }

                return true;
            }
        }

        return result;
    }
}
