package unnamed;

/** A duration in seconds as text: m:ss, or h:mm:ss from an hour. */
public final class TextRenderer {
    public static String format(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        String ms = (m < 10 && h > 0 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
        return h > 0 ? h + ":" + ms : ms;
    }
}
