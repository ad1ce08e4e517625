/*
 * Stores an image as one byte per pixel that indexes an ARGB palette, and turns those indices into
 * colors for drawing, copying and pixel arrays. The constructor decides opacity once from the
 * palette; drawPixels converts rows into the shared static rowBuffer before handing them to
 * Painter.drawRGB. Scaling is nearest-neighbour through scaleBytes: getScaled returns a new image
 * sharing the same palette array, while resize replaces this image's own size and indices.
 * Rotation and conversion to a mutable image are rejected with a RuntimeException.
 */
package unnamed;

/**
 * This class is used to represent images using a palette and an array with
 * 1 byte per pixel pointing to the palette colors. This class provides basic
 * scaling support, but animation is handled by a sub class called
 * AnimatedIndexedImage.
 *
 */
public class IndexedImage extends Chunk {
    private int width;
    private int height;

    /**
     * Row-major palette indices, width*height entries; each byte is read as unsigned 0..255
     * through & 0xFF.
     */
    byte[] pixelIndices;

    /** The palette that maps the indexes in the byte array to RGB colors */
    int[] palette;

    /** Temporary row with enough entries to hold a row of pixels */
    static int[] rowBuffer;

    public IndexedImage(int w, int h, int[] img_pal, byte[] pixels) {
        super(null);
        width = w;
        height = h;
        this.palette = img_pal;
        pixelIndices = pixels;

        // The image counts as opaque only if every palette entry has alpha 0xFF; a single entry
        // such as 0x80FFFFFF makes it non-opaque, and a null palette is also non-opaque.
        if (palette != null) {
            for (int i = 0; i < palette.length; i++) {
                if ((palette[i] & 0xFF000000) != 0xFF000000) {
                    // NOT opaque, bail
                    setOpaque(false);
                    return;
                }
            }
            // Opaque, continue as such
            setOpaque(true);
        } else {
            setOpaque(false);
        }
    }

    public final Chunk rotate(int degrees) {
        throw new RuntimeException("The rotate method is not supported by indexed images at the moment");
    }

    public final Painter getPainter() {
        throw new RuntimeException("Indexed image objects are immutable");
    }

    /**
     * Copies a rectangle of palette colors into dargb; scanlength is both the rectangle width and
     * the destination row stride, while idx advances by the source width per row. Nothing is
     * bounds-checked, so the rectangle must lie inside both arrays.
     */
    final void copyPixels(int[] dargb, int dstOffset, int startX, int startY, int scanlength, int height) {
        int idx = startX + startY * width;

        for (int i = 0; i < height; i++) {
            int dstIdx = i * scanlength;
            for (int j = 0; j < scanlength; j++) {
                int pixel = pixelIndices[idx + j] & 0xFF;
                dargb[dstOffset + dstIdx + j] = palette[pixel];
            }
            idx += width;
        }
    }

    protected void drawPixels(Painter graphics, Object obj, int startX, int startY) {
        // The static buffer holds three rows and is shared by all instances and subclasses; it is
        // reallocated only when a wider image needs more room.
        if (rowBuffer == null || rowBuffer.length < width * 3) {
            rowBuffer = new int[width * 3];
        }

        int clip_top = graphics.getClipY();
        int clip_bottom = clip_top + graphics.getClipHeight();
        int startIdx = 0;
        int endIdx = this.height;
        // Rows outside the clip are skipped: with startY 10, image height 100 and a clip from y 30
        // to 50, startIdx is 20 and endIdx 40, so only rows 20 to 39 are converted.
        if (clip_top > startY) {
            startIdx = clip_top - startY;
        }
        if (clip_bottom < startY + height) {
            endIdx = clip_bottom - startY;
        }

        // Converts and draws up to three rows per drawRGB call; the last block is shorter when
        // fewer than three rows remain in the image.
        for (int i = startIdx; i < endIdx; i += 3) {
            int idx = i * width;
            int h = Math.min(3, this.height - i);
            int numel = width * h;

            for (int p = 0; p < numel; p++) {
                int c = pixelIndices[p + idx] & 255;
                rowBuffer[p] = palette[c];
            }
            graphics.drawRGB(rowBuffer, 0, startX, startY + i, width, h, true);
        }
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * getScaled must run before width and height change, because scaleBytes reads them as the
     * source size; the palette is kept.
     */
    public void resize(int targetWidth, int targetHeight) {
        byte[] scaled =
                ((IndexedImage) getScaled(targetWidth, targetHeight)).pixelIndices;
        width = targetWidth;
        height = targetHeight;
        pixelIndices = scaled;
    }

    public Chunk getScaled(int targetWidth, int targetHeight) {
        // Returns this when the size already matches; otherwise builds a new image over the same
        // palette array and stores it with cacheImage under the target Size.
        if (width == targetWidth && height == targetHeight) {
            return this;
        }
        Size size = new Size(targetWidth, targetHeight);
        getCachedImage(size);

        IndexedImage result = new IndexedImage(targetWidth, targetHeight, palette, scaleBytes(pixelIndices, targetWidth, targetHeight));
        cacheImage(size, result);
        return result;
    }

    final byte[] scaleBytes(byte[] pixels, int targetWidth, int targetHeight) {
        if (width == targetWidth && height == targetHeight) {
            return pixels;
        }

        // Nearest-neighbour scaling with 16.16 fixed-point steps
        byte[] scaled = new byte[targetWidth * targetHeight];

        int dx, dy, startY;

        // scan positions
        int sx, sy;

        int pos = 0, ptr = 0;

        // Steps are 16.16 fixed point and sampling starts half a step in, so each target pixel
        // takes the source pixel nearest its centre: scaling width 4 to 2 gives dx 0x20000 and sx
        // 0x10000, so target columns read source columns 1 and 3.
        dx = 0x10000 * width / targetWidth;

        sx = dx / 2;
        dy = 0x10000 * height / targetHeight;
        startY = dy / 2;
        sy = startY;

        // Walks target columns outside and rows inside, resetting sy to its half-step start for
        // every column; writes outside either array are skipped by the bounds test.
        for (int i = 0; i < targetWidth; i++) {
            ptr = sx >> 16;
            sx += dx;

            for (int j = 0; j < targetHeight; j++) {
                pos = sy >> 16;
                sy += dy;
                int pos1 = i + j * targetWidth;
                int pos2 = ptr + pos * width;

                if (!((pos1 < 0) || (pos1 >= scaled.length) || (pos2 < 0) || (pos2 >= pixels.length))) {
                    scaled[pos1] = pixels[pos2];
                }
            }
            sy = startY;
        }
        return scaled;
    }

    final int[] toPixelArray() {
        // Expands every index to its palette color in row-major order, width*height entries.
        int[] colors = new int[width * height];
        byte[] ids = pixelIndices;
        for (int i = 0; i < colors.length; i++) {
            int colorId = ids[i] & 0xFF;
            int color = palette[colorId];
            colors[i] = color;
        }
        return colors;
    }
}
