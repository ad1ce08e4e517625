/*
 * Background thread that loads content for each ChannelInfo2 entry in turn and asks the host to
 * redraw after each entry while the host is active.
 */
package unnamed;

import java.util.Vector;

public final class ChannelLoaderThread2 extends Thread {
    private ResultHost host;
    private Vector items;
    
    public ChannelLoaderThread2(ResultHost host, Vector items) {
        this.host = host;
        this.items = items;
    }
    
    public final void run() {
        // A null list ends the thread at once.
        if (items == null) {
            return;
        }

        int length = items.size();
        ChannelInfo2 channelInfo2;
        
        for (int i = 0; i < length; i++) {
            channelInfo2 = (ChannelInfo2) items.elementAt(i);
            
            // Entries whose name is null or only whitespace are skipped, but the refresh below
            // still runs for them.
            if ((channelInfo2.getChannelName() != null) &&
                !channelInfo2.getChannelName().trim().equals("")) {
                channelInfo2.setContent(ContentLoader.loadImage(channelInfo2.getChannelName()));
            }
            
            if (host.isActive()) {
                host.refresh();
            }
        }
    }
}
