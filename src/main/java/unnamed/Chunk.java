/*
 * Wraps an lcdui Image and gives its size, drawing and pixel copying, and builds new images:
 * loaded from a path, bytes or a stream, filled blank, scaled by nearest neighbour, or turned by
 * quarter turns with a Sprite transform. getScaled keeps each scaled copy in a per-instance table
 * keyed by Size through weak references. A copy is reused while something else still holds it and
 * may be rebuilt after it is collected. resize replaces the wrapped image in place instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image: wraps an lcdui image and gives its size, a painter when mutable, scaled and rotated
 * copies and drawing. IndexedImage and WrappedChunk replace the lcdui image with their own data.
 */
public class Chunk {
    private Image image;
    private boolean opaque;
    private Hashtable scaledCache;

    public Chunk(Image image) {
        this.image = image;
    }

    public static Chunk load(String path) throws IOException {
        return new Chunk(Image.createImage(path));
    }

    public static Chunk create(int width, int height, int color) {
        return new Chunk(blank(width, height, color));
    }

    /**
     * Image.createImage(width, height) gives a mutable image, which is what lets getPainter draw
     * on the result; the fill sets the starting colour.
     */
    static Image blank(int width, int height, int color) {
        Image img = Image.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return img;
    }

    public static Chunk create(byte[] data, int offset, int length) {
        return new Chunk(Image.createImage(data, offset, length));
    }

    public static Chunk read(InputStream in) throws IOException {
        byte[] data = readAll(in);
        return create(data, 0, data.length);
    }

    /** All the bytes left in the stream. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Copies in 1 KB blocks until read returns -1, so the whole content is held in memory at
        // once.
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** A painter on this image; only mutable images have one. */
    public Painter getPainter() {
        // lcdui's getGraphics throws IllegalStateException for an immutable image, such as one
        // made by load, the byte-array create or a scaled copy.
        return new Painter(image.getGraphics());
    }

    public Chunk getScaled(int width, int height) {
        // The same size returns this object itself, not a copy.
        if (width == getWidth() && height == getHeight()) {
            return this;
        }
        Size size = new Size(width, height);
        Chunk cached = getCachedImage(size);
        if (cached == null) {
            cached = new Chunk(scaleImage(width, height));
            // Cached only weakly, so a later call for the same size may scale again after
            // collection.
            cacheImage(size, cached);
        }
        return cached;
    }

    public void resize(int width, int height) {
        if (width != getWidth() || height != getHeight()) {
            // Unlike getScaled, this swaps the wrapped image and leaves scaledCache as it is, so
            // sizes cached earlier were scaled from the old pixels.
            image = scaleImage(width, height);
        }
    }

    private Image scaleImage(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        int[] src = new int[w * h];
        image.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Nearest neighbour with integer division: target row y reads source row y*h/height,
            // and scaling a 4-pixel-wide image to 6 maps x = 0..5 to source columns 0,0,1,2,2,3.
            int row = (y * h / height) * w;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[row + x * w / width];
            }
        }
        // createRGBImage with alpha processing gives an immutable image that keeps transparency.
        return Image.createRGBImage(dst, width, height, true);
    }

    /** A copy turned clockwise by 90, 180 or 270 degrees. */
    public Chunk rotate(int degrees) {
        int transform;
        // Negative and over-360 angles are normalised first, so -90 becomes 270 and 450 becomes
        // 90; any other result, 0 included, returns this unchanged.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                transform = Sprite.TRANS_ROT90;
                break;
            case 180:
                transform = Sprite.TRANS_ROT180;
                break;
            case 270:
                transform = Sprite.TRANS_ROT270;
                break;
            default:
                return this;
        }
        // The transform covers the full image, so for 90 and 270 the copy's width and height are
        // swapped.
        return new Chunk(Image.createImage(image, 0, 0, getWidth(), getHeight(), transform));
    }

    public Chunk getNext(int degrees) {
        return rotate(degrees);
    }

    public Chunk getPrevious(int degrees) {
        // 360 - degrees turns the other way: getPrevious(90) rotates by 270.
        return rotate(360 - degrees);
    }

    public boolean isAnimated() {
        return false;
    }

    public boolean isOpaque() {
        return opaque;
    }

    final void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    /**
     * graphics is the native lcdui Graphics; this version ignores the Painter, and subclasses that
     * replace the image override this to draw their own data.
     */
    protected void drawPixels(Painter painter, Object graphics, int x, int y) {
        ((Graphics) graphics).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Copies a rectangle of ARGB pixels, scanlength wide, into dargb. */
    void copyPixels(int[] dargb, int offset, int x, int y, int scanlength, int height) {
        // scanlength serves as both the row stride and the copied width, so the copied rectangle
        // is scanlength by height from (x, y).
        image.getRGB(dargb, offset, scanlength, x, y, scanlength, height);
    }

    final Chunk getCachedImage(Size size) {
        // Null when nothing was cached for this size or the weak reference has been cleared.
        WeakReference ref = scaledCache == null ? null : (WeakReference) scaledCache.get(size);
        return ref == null ? null : (Chunk) ref.get();
    }

    final void cacheImage(Size size, Chunk scaled) {
        if (scaledCache == null) {
            scaledCache = new Hashtable();
        }
        scaledCache.put(size, new WeakReference(scaled));
    }
}
