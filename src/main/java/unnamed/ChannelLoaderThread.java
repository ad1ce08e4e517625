package unnamed;

final class ChannelLoaderThread
  extends Thread {

    private ChannelManager watcher;
    private final ChannelManager source;

    public ChannelLoaderThread(ChannelManager s, ChannelManager w) {
        this.source = s;
        this.watcher = w;
    }

    public final void run() {
        ChannelList channels = ChannelManager.getPayload(this.source).getChannelList();
        System.out.println(channels.size());
        for (int i = 2; i < channels.size(); i++) {
            Channel channel = (Channel) channels.get(i);
            Image img =
              ContentLoader.loadImage(channel.getImageUrl());
            channel.setImage(img);
            if (watcher.isActive())
                watcher.refresh();
        }
    }
}
