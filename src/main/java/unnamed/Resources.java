package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/** Images by name, read from the jar's "/name.png" and decoded on first use, and fonts by name. */
public final class Resources {
    private final Hashtable images = new Hashtable();
    private final Hashtable fonts = new Hashtable();

    public Chunk getImage(String name) {
        Chunk image = (Chunk) images.get(name);
        if (image == null) {
            try {
                InputStream in = getClass().getResourceAsStream("/" + name + ".png");
                image = WrappedChunk.wrap(Chunk.readAll(in));
                in.close();
                images.put(name, image);
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + name);
            }
        }
        return image;
    }

    /** "titleFont": the bold system font; any other name: the small system font. */
    public CharBuffer getFont(String name) {
        CharBuffer font = (CharBuffer) fonts.get(name);
        if (font == null) {
            font = "titleFont".equals(name) ? new TextBuffer(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)
                    : new TextBuffer(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fonts.put(name, font);
        }
        return font;
    }
}
