/*
 * Fetches an image or page text on a background thread and blocks the caller by polling that
 * thread's flags every 10 ms. Each wait is capped by a counter of 3000 polls, about 30 seconds of
 * sleeps, after which whatever the thread produced is returned. loadImage substitutes the
 * "loading-error" resource image when no image arrived.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

public final class ContentLoader {
    public static Chunk loadImage(String url) {
        System.out.println("loadImage: " + url);

        int limit = 3000;
        boolean error = false;

        ImageLoader imageFetchThread = new ImageLoader(url);
        imageFetchThread.start();

        int i = 0;

        // polls every 10 ms; the count restarts once when the flag is first seen
        do {
            if (imageFetchThread.success && !error) {
                i = 1;
                error = true;
            }

            if (imageFetchThread.finished) {
                break;
            }

            i++;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
        		e.printStackTrace();
            }
        } while (i <= limit);
        
        Chunk image;
        // Reached both when the fetch finished and when the poll limit ran out, so a slow fetch
        // also ends up with the error image.
        if ((image = imageFetchThread.image) == null) {
            image = MobiTV.res.getImage("loading-error");
        }

        return image;
    }

    public static String loadSite(String query) {
        System.out.println( "LoadSite: "+query );
        int limit = 3000;
        boolean done = false;

        HttpFetchThread thread = new HttpFetchThread(query);

        thread.start();

        for (int i = 0; i <= limit; i++) {
            if ((thread.isSuccess()) && (!done)) {
                i = 1;
                done = true;
            }

            if (thread.isFinished() == true) {
                break;
            }

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
        		e.printStackTrace();
            }
        }

        // Read whether or not the thread finished; after a timeout this is whatever content the
        // thread holds at that moment.
        String ret = thread.getContent();
        System.out.println("Resutl: "+ret );
        return ret;
    }
}
