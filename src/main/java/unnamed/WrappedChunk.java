/*
 * Chunk that keeps encoded bytes and decodes them only when needed, holding the decoded Chunk
 * through a WeakReference so it can be rebuilt after garbage collection. Every drawing, transform
 * and measuring call goes through decode. The bounds from the last resize are applied again on
 * each fresh decode. Width and height are cached after they are first measured and cleared by
 * resize.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WrappedChunk
	extends Chunk {
		private int cachedWidth=-1;
		private int cachedHeight=-1;
		private int boundsWidth=-1;
		private int boundsHeight=-1;
		private boolean checked=false;
		private boolean ready=false;
		private byte[] data;
		private WeakReference cache;

private WrappedChunk(byte[] data) {
	super(null);
	this.data=data;
}
public static WrappedChunk wrap(byte[] data) {
return new WrappedChunk(data);}
private Chunk decode() {
Chunk c;
		if (cache != null) {
			c = ((Chunk) cache.get());

			if (c != null) {
				return c;
			}

		}
		// The cache is empty or has been collected, so the whole byte array is decoded again. A
		// boundsWidth of -1 means no resize has happened yet.
		c=Chunk.create(this.data, 0, data.length);
		if (boundsWidth>-1) c.resize(boundsWidth, boundsHeight);
		cache = new WeakReference(c);
		return c;}
public Chunk rotate(int i) {
return decode().rotate(i);}
public Painter getPainter() {
return null;}
public int getWidth() {
if(cachedWidth>-1) return cachedWidth;
cachedWidth=decode().getWidth();
return cachedWidth;}
public int getHeight() {
if(this.cachedHeight>-1) return this.cachedHeight;
cachedHeight = this.decode().getHeight();
return cachedHeight;}
protected void drawPixels(Painter p, Object s, int x, int y) {
this.decode().drawPixels(p,s,x,y);}
void copyPixels(int[] a, int o, int l, int pw, int i,
		int ph) {
	this.decode().copyPixels(a, o, l, pw, i, ph);
	}
public Chunk getNext(int i) {
return decode().getNext(i);}
public Chunk getPrevious(int i) {
return decode().getPrevious(i);}
public Chunk getScaled(int i, int j) {
return this.decode().getScaled(i, j);}
public void resize(int i, int j) {
decode().resize(i, j);
// The bounds are stored so that later re-decodes match. Resetting the cached sizes to -1 makes the
// next getWidth or getHeight measure again.
boundsWidth=i; boundsHeight=j; cachedWidth=-1; cachedHeight=-1;}
public boolean isAnimated() {
return false;}
public boolean isOpaque() {
this.ready=decode().isOpaque();
return this.ready;}}
