/*
 * Wraps a font handle and measures text by passing that handle to the platform's text metrics. The
 * handle is either created from the three int arguments or supplied directly. Widths and height
 * are looked up on every call and never cached. EMPTY wraps a null handle.
 */
package unnamed;

final class TextBuffer
	extends CharBuffer {
	private Object handle;
	static CharBuffer EMPTY = new TextBuffer(null);

public TextBuffer(int offset, int flags, int length) {
	this.handle = Platform.getInstance().getTextMetrics().createFont(offset, flags, length);
}
public TextBuffer(Object h) {
	this.handle = h;
}
public final int charWidth(char c) {
return Platform.getInstance().getTextMetrics().charWidth(this.handle, c);}
public final int charsWidth(char[] chars, int start, int end) {
return Platform.getInstance().getTextMetrics().charsWidth(this.handle, chars, start, end);}
public final int substringWidth(String s, int off, int end) {
// The substring end is exclusive, and both bounds must lie within s, otherwise substring throws.
return Platform.getInstance().getTextMetrics().stringWidth(this.handle, s.substring(off, end));}
public final int stringWidth(String s) {
	return Platform.getInstance().getTextMetrics().stringWidth(this.handle, s);
}
public final int getHeight() {
	return Platform.getInstance().getTextMetrics().getFontHeight(this.handle);
}
final void drawChar(Painter painter, char c, int index, int offset) {}
final void drawChars(Painter painter, char[] chars, int begin, int end, 
		int x, int y) {}
final Object getHandle() {return this.handle;}}
