package unnamed;

import java.lang.ref.WeakReference;

public final class WrappedChunk
	extends Chunk {
		private int cachedCount=-1;
		private int cachedWidth=-1;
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
		c=Chunk.create(this.data, 0, data.length);
		cache = new WeakReference(c);
		return c;}
public Chunk getChild(int i) {
return decode().getChild(i);}
public Painter getView() {
return null;}
public int getCount() {
if(cachedCount>-1) return cachedCount;
cachedCount=decode().getCount();
return cachedCount;}
public int getHeight() {
if(this.cachedWidth>-1) return this.cachedWidth;
cachedWidth = this.decode().getHeight();
return cachedWidth;}
protected void drawTo(Painter p, Object s, int x, int y) {
this.decode().drawTo(p,s,x,y);}
void drawPixels(int[] a, int o, int l, int pw, int i,
		int ph) {
	this.decode().drawPixels(a, o, l, pw, i, ph);
	}
public Chunk getNext(int i) {
return decode().getNext(i);}
public Chunk getPrevious(int i) {
return decode().getPrevious(i);}
public Chunk getRange(int i, int j) {
return this.decode().getRange(i, j);}
public void setBounds(int i, int j) {
decode().setBounds(i, j);}
public boolean isCompressed() {
return false;}
public boolean isReady() {
this.ready=decode().isReady();
return this.ready;}}
