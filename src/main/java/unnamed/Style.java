package unnamed;

/**
 * A component's look: colours, font, padding (getEdge) and margin (getInset) by edge (0 top, 1 left,
 * 2 bottom, 3 right), border, background (type, image, gradient colours, transparency, alignment).
 * Each change is told to the StyleTarget; flags mark what was set on this style itself.
 */
public final class Style {
    private int fgColor = 0xFFFFFF;
    private int bgColor;
    private CharBuffer font;
    private final int[] padding = { 1, 1, 1, 1 };
    private final int[] margin = new int[4];
    private Border border;
    private int borderColor;
    private Chunk bgImage;
    private int bgType;
    private int gradientStart;
    private int gradientEnd;
    private float scaleX = 0.5F;
    private float scaleY = 0.5F;
    private float ratio = 1.0F;
    private int transparency;
    private int alignment;
    private int flags;
    private StyleTarget listener;

    final void setListener(StyleTarget listener) {
        this.listener = listener;
    }

    static int getFlags(Style style) {
        return style.flags;
    }

    public void setFlag(int bit, boolean on) {
        flags = on ? flags | (1 << bit) : flags & ~(1 << bit);
    }

    private void changed(String name, int flag, boolean inherited) {
        if (!inherited) {
            flags |= flag;
        }
        if (listener != null) {
            listener.apply(name, this);
        }
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setFgColor(int color) {
        fgColor = color;
        changed("fgColor", 0x1, false);
    }

    public int getBackgroundColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
        changed("bgColor", 0x2, false);
    }

    public CharBuffer getFont() {
        return font == null ? TextBuffer.EMPTY : font;
    }

    public void setFont(CharBuffer font) {
        setValue(font, false);
    }

    public void setValue(CharBuffer font, boolean inherited) {
        this.font = font;
        changed("font", 0x10, inherited);
    }

    public Chunk getChunk() {
        return bgImage;
    }

    public void setValue(Chunk image, boolean inherited) {
        bgImage = image;
        changed("bgImage", 0x20, inherited);
    }

    public Border getBorder() {
        return border;
    }

    public void setValue(Border border, boolean inherited) {
        this.border = border;
        changed("border", 0x400, inherited);
    }

    /** A border of the given thickness in the border colour; 0 takes the border away. */
    public void setBorder(int thickness, boolean inherited) {
        setValue(thickness > 0 ? new Border(thickness, borderColor) : null, inherited);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        if (border != null) {
            setValue(new Border(border.getThickness(), color), false);
        }
    }

    public int getEdge(int edge) {
        return padding[edge];
    }

    public void setPadding(int top, int left, int bottom, int right) {
        setPadding(0, top, false);
        setPadding(1, left, false);
        setPadding(2, bottom, false);
        setPadding(3, right, false);
    }

    public void setPadding(int edge, int value, boolean inherited) {
        padding[edge] = value;
        changed("padding", 0x100, inherited);
    }

    public int getInset(int edge) {
        return margin[edge];
    }

    public void setMargin(int top, int left, int bottom, int right) {
        setMargin(0, top, false);
        setMargin(1, left, false);
        setMargin(2, bottom, false);
        setMargin(3, right, false);
    }

    public void setMargin(int edge, int value, boolean inherited) {
        margin[edge] = value;
        changed("margin", 0x200, inherited);
    }

    /** Background alpha: 0 leaves the background out, 255 fills it. */
    public int getAlpha() {
        return transparency;
    }

    public void setTransparency(int alpha, boolean inherited) {
        transparency = alpha;
        changed("transparency", 0x80, inherited);
    }

    /**
     * 0 a colour fill, 1 the image scaled, 2 tiled, 3 tiled down, 4 tiled across, 5 placed by the
     * alignment, 6 and 7 vertical and horizontal gradients, 8 a radial gradient.
     */
    public int getType() {
        return bgType;
    }

    public void setBgType(int type) {
        bgType = type;
        changed("bgType", 0x4, false);
    }

    /** Gradient start colour. */
    public int getImage() {
        return gradientStart;
    }

    /** Gradient end colour. */
    public int getColor() {
        return gradientEnd;
    }

    public void setGradient(int start, int end) {
        gradientStart = start;
        gradientEnd = end;
        changed("bgGradient", 0x8, false);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRatio() {
        return ratio;
    }

    /** Text alignment 1 left, 3 right, 4 centre; background image placement -95 to -91. */
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        changed("alignment", 0x40, false);
    }
}
