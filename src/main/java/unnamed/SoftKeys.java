/*
 * Item holding three key code constants, plus a thumbnail string and an image chunk that callers
 * set.
 */
package unnamed;

public final class SoftKeys extends Item {
	/** Device Keys. */
	public static int KEY_SOFT_LEFT = -1;
	public static int KEY_SOFT_RIGHT = -2;
	public static int KEY_CLEAR = -3;

	/**
	 * Construct Key Item instance.
	 */
	public SoftKeys() {
	}

	private String thumbnail;
	private Chunk image;

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Returns the string stored by setThumbnail.
	 */
	public String getImageUrl() {
		return thumbnail;
	}

	public void setImage(Chunk image) {
		this.image = image;
	}

	public Chunk getImage() {
		return image;
	}
}
