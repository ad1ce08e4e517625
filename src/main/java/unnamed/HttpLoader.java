package unnamed;

import java.io.IOException;

/** Loads a URL's text; a failed load is an IOException. */
public final class HttpLoader {
    public static String load(String url) throws IOException {
        String content = ContentLoader.loadSite(url);
        if (content == null) {
            throw new IOException("cannot load " + url);
        }
        return content;
    }
}
