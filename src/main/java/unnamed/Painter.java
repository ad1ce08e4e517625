package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps the lcdui Graphics for the toolkit: clip, colour, font, rectangles with alpha, RGB data,
 * images, strings, translation, and linear and radial gradient fills.
 */
public final class Painter {
    private final Graphics g;
    private int color;

    public Painter(Graphics g) {
        this.g = g;
    }

    public Graphics getNativeGraphics() {
        return g;
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public void setColor(int color) {
        this.color = color;
        g.setColor(color);
    }

    public void setFont(CharBuffer font) {
        Object handle = font.getHandle();
        g.setFont(handle == null ? Font.getDefaultFont() : (Font) handle);
    }

    /** Fills with the current colour at the given alpha (0 transparent, 255 opaque). */
    public void fillRect(int x, int y, int w, int h, int alpha) {
        alpha &= 255;
        if (alpha == 255) {
            g.fillRect(x, y, w, h);
        } else if (alpha > 0 && w > 0 && h > 0) {
            int[] row = new int[w];
            int argb = (alpha << 24) | (color & 0xFFFFFF);
            for (int i = 0; i < w; i++) {
                row[i] = argb;
            }
            for (int j = 0; j < h; j++) {
                g.drawRGB(row, 0, w, x, y + j, w, 1, true);
            }
        }
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawRGB(int[] rgb, int offset, int x, int y, int w, int h, boolean processAlpha) {
        g.drawRGB(rgb, offset, w, x, y, w, h, processAlpha);
    }

    public void drawChunk(Chunk chunk, int x, int y) {
        chunk.drawPixels(this, g, x, y);
    }

    public void drawString(String text, int x, int y) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Linear gradient from start to end colour, left to right when horizontal, else top down. */
    public void drawImage(int start, int end, int x, int y, int w, int h, boolean horizontal) {
        int steps = horizontal ? w : h;
        for (int i = 0; i < steps; i++) {
            g.setColor(mix(start, end, i, steps));
            if (horizontal) {
                g.fillRect(x + i, y, 1, h);
            } else {
                g.fillRect(x, y + i, w, 1);
            }
        }
        g.setColor(color);
    }

    /** Radial gradient: start colour at the rim of the w x h oval, end colour at its centre. */
    public void drawImageSized(int start, int end, int x, int y, int w, int h) {
        int steps = Math.max(1, Math.min(w, h) / 2);
        for (int i = 0; i < steps; i++) {
            g.setColor(mix(start, end, i, steps));
            g.fillArc(x + i, y + i, w - 2 * i, h - 2 * i, 0, 360);
        }
        g.setColor(color);
    }

    private static int mix(int a, int b, int i, int steps) {
        int r = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int ca = (a >> shift) & 255;
            int cb = (b >> shift) & 255;
            r |= (ca + (cb - ca) * i / steps) << shift;
        }
        return r;
    }
}
