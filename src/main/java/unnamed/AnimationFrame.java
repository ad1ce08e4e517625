package unnamed;

import java.util.Vector;

/**
 * A frame of an AnimatedIndexedImage shown from its start time on: a key frame with all its pixel
 * indices, or rows that changed over the last key frame. top and bottom bound the changed rows.
 */
final class AnimationFrame {
    private final int time;
    private final byte[] pixels;
    private final int[] rowIndex;
    private final byte[][] rows;
    int top;
    int bottom;

    /** A key frame. */
    AnimationFrame(int time, byte[] pixels) {
        this.time = time;
        this.pixels = pixels;
        rowIndex = new int[0];
        rows = new byte[0][];
        bottom = pixels.length;
    }

    /** Changed rows, copied from the two vectors (row index, row bytes), over the key frame. */
    AnimationFrame(int time, byte[] keyFrame, Vector indices, Vector data, boolean fromImage) {
        this.time = time;
        this.pixels = keyFrame;
        rowIndex = new int[indices.size()];
        rows = new byte[indices.size()][];
        top = Integer.MAX_VALUE;
        for (int i = 0; i < rowIndex.length; i++) {
            rowIndex[i] = ((Integer) indices.elementAt(i)).intValue();
            rows[i] = (byte[]) data.elementAt(i);
            top = Math.min(top, rowIndex[i]);
            bottom = Math.max(bottom, rowIndex[i] + 1);
        }
        if (rowIndex.length == 0) {
            top = 0;
        }
    }

    /**
     * The source frame scaled to w x h: keyFrame is the scaled key frame, dx and dy the source steps
     * per target pixel in 16.16 fixed point; each changed row is sampled like the pixels.
     */
    AnimationFrame(int time, byte[] keyFrame, AnimationFrame source, int dx, int dy, int w, int h) {
        this.time = time;
        this.pixels = keyFrame;
        Vector indices = new Vector();
        Vector data = new Vector();
        for (int j = 0; j < h; j++) {
            byte[] row = getRow(source, (dy / 2 + j * dy) >> 16);
            if (row != null) {
                byte[] scaled = new byte[w];
                for (int i = 0; i < w; i++) {
                    scaled[i] = row[Math.min(row.length - 1, (dx / 2 + i * dx) >> 16)];
                }
                indices.addElement(new Integer(j));
                data.addElement(scaled);
            }
        }
        rowIndex = new int[indices.size()];
        rows = new byte[indices.size()][];
        for (int i = 0; i < rowIndex.length; i++) {
            rowIndex[i] = ((Integer) indices.elementAt(i)).intValue();
            rows[i] = (byte[]) data.elementAt(i);
        }
        top = rowIndex.length == 0 ? 0 : rowIndex[0];
        bottom = rowIndex.length == 0 ? (source.rows.length == 0 ? keyFrame.length : 0) : rowIndex[rowIndex.length - 1] + 1;
    }

    int getTime() {
        return time;
    }

    static byte[] getPixels(AnimationFrame frame) {
        return frame.pixels;
    }

    /** The changed row j of the frame, or null when row j is the key frame's. */
    static byte[] getRow(AnimationFrame frame, int j) {
        for (int i = 0; i < frame.rowIndex.length; i++) {
            if (frame.rowIndex[i] == j) {
                return frame.rows[i];
            }
        }
        return null;
    }
}
