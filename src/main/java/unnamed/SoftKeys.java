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
}
