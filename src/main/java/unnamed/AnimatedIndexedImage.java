/*
 * Plays an animation whose first frame is the pixel data held by IndexedImage and whose later
 * frames are AnimationFrame objects, each either a full key frame or a set of changed rows over
 * the last key frame. read decodes the stream and builds frames with cumulative start times;
 * animate advances frameIndex from elapsed time and reports when a repaint is due; drawPixels
 * then draws the base image at frameIndex 0 or frames[frameIndex - 1] otherwise. getScaled and
 * resize make scaled copies that keep the timing state and scale each distinct key frame once.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class represents animated images in the same fashion as indexed images.
 * Frames after the first one are stored either as key frames or as rows that
 * changed relative to the last key frame.
 *
 */
public final class AnimatedIndexedImage extends IndexedImage implements
        Paintable {
    /**
     * An array with the frames that follow the initial image.
     */
    private AnimationFrame[] frames;

    /**
     * Length of one cycle in milliseconds; read forces it to at least 1, so the modulo in
     * animate never divides by zero.
     */
    private int duration;
    /**
     * Set on the first animate call; 0 means the clock has not started yet.
     */
    private long startTime;
    private boolean looping;

    /** Current frame index */
    private int frameIndex;

    /**
     * @param w
     *            The width of the animation
     * @param h
     *            The height of the animation
     * @param pal
     *            The RGB palette for this animation
     * @param pixels
     *            The bytes representing each pixel
     */
    private AnimatedIndexedImage(int w, int h, int[] pal, byte[] pixels) {
        // Instances come only from read and getScaled, which fill frames, duration and looping
        // after construction.
        super(w, h, pal, pixels);
    }

    public final boolean animate() {
        // The first call only starts the clock and reports no change. After that, elapsed time is
        // folded into one cycle when looping, and a non-looping animation past its duration stops
        // reporting changes.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return false;
        }
        long currentTime = System.currentTimeMillis();
        int diff = (int) (currentTime - startTime);

        if (looping) {
            diff %= duration;
        } else if (diff > duration) {
            return false;
        }

        // The index moves at most one step per call, when elapsed time reaches the current frame's
        // start: with frames starting at 100 and 200 ms, a call at 150 ms moves frameIndex from 0
        // to 1. At frames.length it wraps to 0 once the folded time drops below the last frame's
        // start, as happens when a looping cycle restarts.
        if (frameIndex == frames.length) {
            if (diff >= duration || frames.length > 0 && diff < frames[frames.length - 1].getTime()) {
                // End, loop back
                frameIndex = 0;
                return true;
            }
        } else if (diff >= frames[frameIndex].getTime()) {
            frameIndex++;
            if (frameIndex > frames.length + 1) {
                frameIndex = 0;
            }
            return true;
        }
        return false;
    }

    public final void paint(Painter graphics) {
        drawPixels(graphics, graphics.getNativeGraphics(), 0, 0);
    }

    protected final void drawPixels(Painter graphics, Object obj, int startX, int startY) {
        // Index 0 draws the base pixels through the three-row path of IndexedImage; any other
        // index draws frames[frameIndex - 1] one row per drawRGB call.
        if (frameIndex == 0) {
            super.drawPixels(graphics, obj, startX, startY);
            return;
        }
        int width = getWidth();
        // Only one row is needed here, so a buffer already grown by IndexedImage to three rows is
        // reused as is.
        if (rowBuffer == null || rowBuffer.length < width) {
            rowBuffer = new int[width];
        }

        int clip_top = graphics.getClipY();
        int clip_bottom = clip_top + graphics.getClipHeight();
        int jStart = 0;
        int jEnd = getHeight();
        if (clip_top > startY) {
            jStart = clip_top - startY;
        }

        if (clip_bottom < startY + getHeight()) {
            jEnd = clip_bottom - startY;
        }
        AnimationFrame nextFrame = frames[frameIndex - 1];
        byte[] buffer0 = AnimationFrame.getPixels(nextFrame);
        byte[] pixels;
        int idx;
        int[] pal = this.palette;

        for (int j = jStart; j < jEnd; j++) {
            // A non-null row changed in this frame and is drawn from its own bytes; otherwise the
            // row is taken from the frame's full pixel array at offset j*width.
            pixels = AnimationFrame.getRow(nextFrame, j);
            if (pixels != null) {
                idx = 0;

                for (int f = 0; f < width; f++) {
                    int pixel = pixels[idx] & 0xFF;
                    rowBuffer[f] = pal[pixel];
                    idx++;
                }
            } else {
                idx = j * width;

                for (int n = 0; n < width; n++) {
                    int pixel = buffer0[n + idx] & 0xFF;
                    rowBuffer[n] = pal[pixel];
                }
            }
            graphics.drawRGB(rowBuffer, 0, startX, startY + j, width, 1, true);
        }
    }

    public final void resize(int width, int height) {
        // Scaling runs before super.resize because both read the current width and height as the
        // source size; the scaled frames then replace this image's frames.
        AnimatedIndexedImage scaled = (AnimatedIndexedImage) getScaled(width, height);

        super.resize(width, height);
        frames = scaled.frames;
    }

    /**
     * Scales this animation to the given dimensions
     *
     * @param w
     *            The target width
     * @param h
     *            The target height
     * @return A new scaled version of this animation
     */
    public final Chunk getScaled(int w, int h) {
        int width = getWidth();
        int height = getHeight();
        if (width == w && height == h) {
            return this;
        }

        byte[] pixels = pixelIndices;

        AnimatedIndexedImage scaled = new AnimatedIndexedImage(w, h, palette,
                scaleBytes(pixels, w, h));
        // The copy keeps looping, duration, start time and frame index, so it continues from the
        // same point in the animation.
        scaled.looping = looping;
        scaled.duration = duration;
        scaled.startTime = startTime;
        scaled.frameIndex = frameIndex;
        scaled.frames = new AnimationFrame[frames.length];
        byte[] sourceFrame = pixels;
        byte[] scaledFrame = scaled.pixelIndices;
        byte[] tmpPixels;

        // Source-per-target steps in 16.16 fixed point, handed with each source frame to the
        // AnimationFrame constructor; scaling height 40 to 20 gives dy 0x20000.
        int dy = (height << 16) / h;
        int dx = (width << 16) / w;

        // Delta frames after a key frame share that key frame's array, so comparing by reference
        // lets them reuse one scaled array; the comparison starts from the base pixels, whose
        // scaled copy is the new image's own indices.
        for (int l = 0; l < frames.length; l++) {
            tmpPixels = AnimationFrame.getPixels(frames[l]);
            if (tmpPixels != sourceFrame) {
                // Scale each distinct source frame only once
                sourceFrame = tmpPixels;
                scaledFrame = scaleBytes(tmpPixels, w, h);
            }
            scaled.frames[l] = new AnimationFrame(frames[l].getTime(), scaledFrame,
                    frames[l], dx, dy, w, h);
        }
        return scaled;
    }

    public final boolean isAnimated() {
        return true;
    }

    final Region getCurrentFrame() {
        // Returns null while the base image is showing; otherwise the region spans the full width
        // and the rows from the chosen frame's top to its bottom.
        if (frameIndex == 0) {
            return null;
        }

        int fIndex = frameIndex - 1;

        Region imgData = new Region(0, frames[fIndex].top,
                new Size(getWidth(), frames[fIndex].bottom
                        - frames[fIndex].top));
        return imgData;
    }

    /**
     * Stream layout as read here: palette size as an unsigned byte and that many ARGB ints, width
     * and height as shorts, frame count as an unsigned byte, duration as an int, a looping flag,
     * then width*height index bytes for the first frame. The frame count includes that first
     * frame, so frames gets frameCount - 1 entries and the count must be at least 1.
     */
    public static AnimatedIndexedImage read(DataInputStream input) throws IOException {
        AnimatedIndexedImage image;

        int[] pal = new int[input.readByte() & 0xFF];
        for (int i = 0; i < pal.length; i++) {
            pal[i] = input.readInt();
        }

        short width = input.readShort();
        short height = input.readShort();
        int frameCount = input.readByte() & 0xFF;

        int duration = Math.max(1, input.readInt());
        boolean looping = input.readBoolean();

        byte[] prevFrame = new byte[width * height];
        input.readFully(prevFrame);
        image = new AnimatedIndexedImage(width, height, pal, prevFrame);

        image.frames = new AnimationFrame[frameCount - 1];
        image.duration = duration;
        image.looping = looping;
        int anim_duration = 0;

        Vector rowIndices = new Vector();
        Vector idata = new Vector();
        Integer itemp;
        byte[] idtemp;
        int i = 1;
        for (; i < frameCount; i++) {
            // Each frame's delay is added to a running total, so start times are cumulative:
            // delays 100 and 50 give start times 100 and 150.
            anim_duration += input.readInt();
            // Check if it's a key frame or not
            if (input.readBoolean()) {
                // A key frame becomes the base that later delta frames reference, and the
                // accumulated changed rows are cleared.
                prevFrame = new byte[width * height];
                input.readFully(prevFrame);
                image.frames[i - 1] = new AnimationFrame(anim_duration, prevFrame);
                rowIndices.removeAllElements();
                idata.removeAllElements();
            } else {
                boolean directlyfromimg = input.readBoolean();
                // Read the changed rows, terminated by -1
                for (short index = input.readShort(); index != -1; index =
                        input.readShort()) {
                    idtemp = new byte[width];
                    input.readFully(idtemp);
                    itemp = new Integer(index);
                    // Changed rows accumulate across delta frames since the last key frame; a
                    // repeated row index has its old entry removed before the new bytes are
                    // appended, so each index appears once with its latest data.
                    if (rowIndices.indexOf(itemp) > -1) {
                        int addedAt = rowIndices.indexOf(itemp);
                        rowIndices.removeElementAt(addedAt);
                        idata.removeElementAt(addedAt);
                    }
                    rowIndices.addElement(itemp);
                    idata.addElement(idtemp);
                }
                image.frames[i - 1] =
                        new AnimationFrame(anim_duration, prevFrame, rowIndices,
                                idata, directlyfromimg);
            }
        }
        return image;
    }
}
