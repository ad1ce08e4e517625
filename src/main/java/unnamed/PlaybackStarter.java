package unnamed;

final class PlaybackStarter
	extends Thread {
	private final ProgressScreen view;
		private final AppContext controller;

PlaybackStarter(AppContext c, ProgressScreen v) {
			this.controller = c; this.view= v;
		}
public final void run() {
SoftKeys keys=(SoftKeys)
AppContext.getList(this.controller).getSelectedItem();
String url=MediaLookup.buildUrl(Integer
                        .parseInt(keys.getId()), 0);
MediaLookup l = MediaLookup.lookup(url);
if (l.getStatus() == 0) {
				int total = l.count;

				if (total > 0) {
					ResultHost listener = new ResultHost(
							l.entries, Integer
									.parseInt(keys
											.getId()), total);
					listener.setHeading(keys
							.getName());
					this.view.dismiss();
					ChannelLoaderThread2 loader = new ChannelLoaderThread2(listener,
							l.entries);
					listener.show();
					loader.start();
				} else {
					this.view.showMessage(
							(String) this.controller.locale
									.get("no_video_found"));
				}
			} else {
				this.view.showError(l.getError());
			}
}}
