/*
 * Paints the padding background of a LayoutItem into the rectangle given by a PaintContext. If a
 * delegate is set, painting goes to the optional Painter2 instead. Otherwise a padding chunk is
 * stretched, tiled in both directions or one, or placed by alignment. Without a chunk, types 6 and
 * up are drawn by drawTile into an offscreen chunk that is kept through a weak reference and
 * reused while its size matches. Lower types fill a solid rectangle. retryCount limits how often
 * that offscreen chunk is rebuilt.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class TileView implements Paintable2 {
    /**
     * Holds the last offscreen chunk built for types 6 and up. Because the reference is weak, the
     * chunk can be cleared by the garbage collector, and then the next paint rebuilds it.
     */
    WeakReference imageCache;
    private Painter2 painter;
    private Paintable2 delegate;
    /**
     * Goes up by one on each rebuild and down by one on each cache hit. When it reaches 5, paint
     * always draws straight to g, because the only decrement is in the cache-hit path.
     */
    private int retryCount;
    private final LayoutItem source;

    public TileView(LayoutItem source) {
        this.source = source;
    }

    public TileView(LayoutItem source, Painter2 painter, Paintable2 delegate) {
        this.source = source;
        this.painter = painter;
        this.delegate = delegate;
    }

    public final void setPainter(Painter2 painter) {
        this.painter = painter;
    }

    public final Painter2 getPainter() {
        return this.painter;
    }

    /**
     * Types 6 and 7 differ only in the last flag passed to drawImage. Types other than 6, 7 and 8
     * fill the area with the background colour and alpha.
     */
    private static void drawTile(Style pad, Painter g, int x, int y, int w, int h) {
        switch(pad.getType()) {
            case 6:
                g.drawImage(pad.getImage(), pad.getColor(), x, y, w, h, false);
                return;
            case 7:
                g.drawImage(pad.getImage(), pad.getColor(), x, y, w, h, true);
                return;
            case 8:
                g.setColor(pad.getColor());
                g.setClip(x, y, w, h);
                // Worked example for type 8 with w=100, h=80, scaleX=0.5, scaleY=0.25 and
                // ratio=0.5: offsetX=50 and offsetY=60, so left=x and top=y-20, and
                // size=min(100,80)*0.5=40.
                int offsetX = (int)((float)w * (1.0F - pad.getScaleX()));
                int offsetY = (int)((float)h * (1.0F - pad.getScaleY()));
                int left = x + w / 2 - offsetX;
                int top = y + h / 2 - offsetY;
                int size = (int)((float)Math.min(w, h) * pad.getRatio());
                g.drawImageSized(pad.getImage(), pad.getColor(), left, top, size, size);
                return;
            default:
                g.setColor(pad.getBackgroundColor());
                g.fillRect(x, y, w, h, pad.getAlpha());
        }
    }

    public final void paint(Painter g, Region context) {
        if(this.delegate != null) {
            if(this.painter != null) {
                this.painter.paint(g);
            }
        } else {
            Style pad = source.getPadding();
            int x = context.getX();
            int y = context.getY();
            int w = context.getSize().getWidth();
            int h = context.getSize().getHeight();
            // An empty or negative area returns before drawing anything, so no zero-size chunk is
            // ever created.
            if(w <= 0 || h <= 0) return;
            Chunk chunk;
            if((chunk = pad.getChunk()) == null) {
                if(pad.getType() >= 6) {
                    if(retryCount < 5) {
                        Chunk cached;
                        // The chunk is rebuilt when nothing is cached, when the weak reference has
                        // been cleared, or when the cached size differs from the current area.
                        if(imageCache == null || (cached = (Chunk) imageCache.get()) == null || cached.getWidth() != w || cached.getHeight() != h) {
                            retryCount++;
                            Chunk created = Chunk.create(w, h, -1);
                            // The tile is drawn at 0,0 inside the new chunk, and the chunk is then
                            // drawn at x,y on the real target.
                            drawTile(pad, created.getPainter(), 0, 0, w, h);
                            g.drawChunk(created, x, y);
                            imageCache = new WeakReference(created);
                            // This early return keeps the fresh chunk from also going through the
                            // cache-hit path below.
                            return;
                        }
                        g.drawChunk(cached, x, y);
                        if(retryCount > 0) retryCount--;
                    } else {
                        drawTile(pad, g, x, y, w, h);
                    }
                } else {
                    g.setColor(pad.getBackgroundColor());
                    g.fillRect(x, y, w, h, pad.getAlpha());
                }
            } else {
                int chunkWidth = chunk.getWidth();
                int chunkHeight = chunk.getHeight();
                switch(pad.getType()) {
                    case 1:
                        // Type 1 stores the resized chunk back into the padding, so later paints
                        // at the same size skip the resize.
                        if(chunkWidth != w || chunkHeight != h) pad.setValue(chunk.getScaled(w, h), true);
                        g.drawChunk(pad.getChunk(), x, y);
                        return;
                    case 2:
                        // Type 2 tiles in both directions. The loops use <=, so a tile can start
                        // exactly on the far edge: with w=100 and chunkWidth=50, columns start at
                        // 0, 50 and 100.
                        for(int _x = 0; _x <= w; _x += chunkWidth) {
                            for(int _y = 0; _y <= h; _y += chunkHeight) {
                                g.drawChunk(pad.getChunk(), x + _x, y + _y);
                            }
                        }
                        return;
                    case 3:
                        // Type 3 repeats the chunk down the left edge, stepping by chunk height.
                        for(int _y = 0; _y <= h; _y += chunkHeight) {
                            g.drawChunk(pad.getChunk(), x, y + _y);
                        }
                        return;
                    case 4:
                        // Type 4 repeats the chunk along the top edge, stepping by chunk width.
                        for(int _x = 0; _x <= w; _x += chunkWidth) {
                            g.drawChunk(pad.getChunk(), x + _x, y);
                        }
                        return;
                    case 5:
                        // Type 5 draws one chunk placed by the alignment code. Any code not listed
                        // draws nothing.
                        switch(pad.getAlignment()) {
                            case -95:
                                g.drawChunk(pad.getChunk(), x + w - chunkWidth, y);
                                return;
                            case -94:
                                g.drawChunk(pad.getChunk(), x + w - chunkWidth, y + (h - chunkHeight));
                                return;
                            case -93:
                                // Centring halves each size with integer division: with h=81 and
                                // chunkHeight=20, the offset is 40-10=30.
                                g.drawChunk(pad.getChunk(), x, y + (h / 2 - chunkHeight / 2));
                                return;
                            case -92:
                                g.drawChunk(pad.getChunk(), x + w - chunkWidth, y + (h / 2 - chunkHeight / 2));
                                return;
                            case -91:
                                g.drawChunk(pad.getChunk(), x + (w / 2 - chunkWidth / 2), y + (h / 2 - chunkHeight / 2));
                                return;
                            default:
                                return;
                        }
                    default:
                }
            }
        }
    }
}
