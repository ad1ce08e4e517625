/*
 * Copies a changed style property from one of two paired styles onto the other. A call with the
 * primary style updates the fallback, and a call with any other style updates the primary. The
 * applying flag drops calls that arrive while a copy is in progress, so two styles that forward
 * changes to each other do not recurse. Each copied value carries an inherited flag that is true
 * when the source's matching bit in Style.getFlags is clear.
 */
package unnamed;

final class StyleApplier implements StyleTarget {
    // guards against re-entrant updates between the two styles
    private boolean applying;
    private final Style primary;
    private final Style fallback;

    StyleApplier(Style primary, Style fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public final void apply(String name, Style style) {
        // Color properties are never copied and return before the guard is touched.
        if (name.equals("fgColor") || name.equals("bgColor")) {
            return;
        }

        if (applying) {
            return;
        }

        applying = true;

        Style target = primary;
        if (style == primary) {
            target = fallback;
        }

        if (name.equals("bgImage")) {
            Chunk image = style.getChunk();
            boolean inherited = (Style.getFlags(style) & 0x20) == 0;
            target.setValue(image, inherited);
        } else if (name.equals("border")) {
            Border border = style.getBorder();
            boolean inherited = (Style.getFlags(style) & 0x400) == 0;
            target.setValue(border, inherited);
        } else if (name.equals("font")) {
            boolean inherited = (Style.getFlags(style) & 0x10) == 0;
            target.setValue(style.getFont(), inherited);
        } else if (name.equals("margin")) {
            boolean inherited = (Style.getFlags(style) & 0x200) == 0;
            // Each side index reads and writes the same index, so every side maps onto itself; the
            // 0, 2, 1, 3 order is kept for both margin and padding.
            target.setMargin(0, style.getInset(0), inherited);
            target.setMargin(2, style.getInset(2), inherited);
            target.setMargin(1, style.getInset(1), inherited);
            target.setMargin(3, style.getInset(3), inherited);
        } else if (name.equals("padding")) {
            boolean inherited = (Style.getFlags(style) & 0x100) == 0;
            target.setPadding(0, style.getEdge(0), inherited);
            target.setPadding(2, style.getEdge(2), inherited);
            target.setPadding(1, style.getEdge(1), inherited);
            target.setPadding(3, style.getEdge(3), inherited);
        } else if (name.equals("transparency")) {
            // Masked to 0–255, so an alpha of -1 becomes 255.
            int transparency = style.getAlpha() & 255;
            boolean inherited = (Style.getFlags(style) & 0x80) == 0;
            target.setTransparency(transparency, inherited);
        }

        applying = false;
    }
}
