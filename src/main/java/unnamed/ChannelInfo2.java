/*
 * Holds the data for one channel entry: URL, title, category, channel name, EPG text and image URL
 * as strings, an int position and an attached Chunk. The strings start as empty strings rather
 * than null, position starts at 0, and content stays null until setContent is called. The
 * accessors only read or write fields and do no checking.
 */
package unnamed;

public final class ChannelInfo2 {
	private String url = "";
	private String title = "";
	private String category = "";
	private String channelName = "";
	private String epgInfo = "";
	private String imageUrl = "";
	private int position = 0;
	private Chunk content;

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getChannelName() {
		return this.channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getEpgInfo() {
		return this.epgInfo;
	}

	public void setEpgInfo(String epgInfo) {
		this.epgInfo = epgInfo;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setContent(Chunk content) {
		this.content = content;
	}

	public Chunk getContent() {
		return this.content;
	}
}
