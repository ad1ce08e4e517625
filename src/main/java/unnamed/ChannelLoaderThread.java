/*
 * Background worker that fills in category images one at a time. It reads the category vector from
 * the source manager's payload, loads each entry's image from its URL, stores the image on the
 * entry, and after each image asks the watcher manager to refresh if it is active, so the view
 * updates while loading continues.
 */
package unnamed;

import java.util.Vector;

final class ChannelLoaderThread
  extends Thread {

    private ChannelManager watcher;
    private final ChannelManager source;

    public ChannelLoaderThread(ChannelManager s, ChannelManager w) {
        this.source = s;
        this.watcher = w;
    }

    public final void run() {
        Vector channels = ChannelManager.getPayload(this.source).getCategories();
        System.out.println(channels.size());
        // Starts at index 2, so the first two entries never get an image loaded here; with fewer
        // than three entries the loop does nothing.
        for (int i = 2; i < channels.size(); i++) {
            SoftKeys channel = (SoftKeys) channels.get(i);
            Chunk img =
              ContentLoader.loadImage(channel.getImageUrl());
            channel.setImage(img);
            // The refresh happens per image rather than once at the end, so the display shows each
            // picture as soon as it arrives.
            if (watcher.isActive())
                watcher.refresh();
        }
    }
}
