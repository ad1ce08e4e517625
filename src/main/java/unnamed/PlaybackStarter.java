/*
 * Background thread that looks up the video list for the selected list item, using its id as an
 * int and offset 0. If at least one video is found, it builds a ResultHost titled with the item's
 * name, dismisses the progress view, shows the host and starts a loader. Otherwise the progress
 * view shows a message or the lookup error.
 */
package unnamed;

final class PlaybackStarter
	extends Thread {
	private final ProgressScreen view;
		private final ChannelManager controller;

PlaybackStarter(ChannelManager c, ProgressScreen v) {
			this.controller = c; this.view= v;
		}
public final void run() {
SoftKeys keys=(SoftKeys)
ChannelManager.getList(this.controller).getSelectedItem();
String url=MediaLookup.buildListQuery(Integer
                        .parseInt(keys.getId()), 0);
MediaLookup l = MediaLookup.fetchVideoList(url);
if (l.getErrorCode() == 0) {
				int total = l.total;

				if (total > 0) {
					ResultHost listener = new ResultHost(
							l.videos, Integer
									.parseInt(keys
											.getId()), total);
					listener.setTitle(keys
							.getName());
					this.view.dismiss();
					ChannelLoaderThread2 loader = new ChannelLoaderThread2(listener,
							l.videos);
					listener.showScreen();
					loader.start();
				} else {
					this.view.showMessage(
							(String) this.controller.locale
									.get("no_video_found"));
				}
			} else {
				this.view.showError(l.getMessage());
			}
}}
