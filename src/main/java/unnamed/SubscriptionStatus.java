/*
 * Account subscription client and the result it parses. The static calls each load one service URL
 * through ContentLoader. Subscribe, unsubscribe, the add-on channel calls and addTime return a
 * generic ApiResponse parsed from the reply. fetchPackages fills in a SubscriptionStatus: the
 * subscription flag, price, time, and each package with its channels. encodeParam percent-encodes
 * a channel id before it is put into a query string. Any AppException from loading or parsing
 * passes straight to the caller.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SubscriptionStatus extends ApiResponse {

    private boolean subscribed;
    /**
     * Null until fetchPackages fills it, and it stays null when the reply has a non-zero error
     * code.
     */
    private Vector packages;
    private String price;
    private String time;

    public SubscriptionStatus() {
        subscribed = false;
    }

    public final boolean isSubscribed() {
        return subscribed;
    }

    public final Vector getPackages() {
        return packages;
    }

    public final String getPrice() {
        return price;
    }

    public final String getTime() {
        return time;
    }

    /**
     * Loads the reply and parses it into a generic response; the caller checks the error code on
     * the result to learn the outcome.
     */
    public static ApiResponse subscribe() throws AppException {
        String url =
          "http://service.example/api/subscribe";
        String content = ContentLoader.loadSite(url);
        final ApiResponse response =
          ApiResponse.parse(content);
        return response;
    }

    public static ApiResponse unsubscribe() throws
      AppException {
        String url =
          "http://service.example/api/unsubscribe";
        String content = ContentLoader.loadSite(url);
        final ApiResponse response =
          ApiResponse.parse(content);
        return response;
    }

    /**
     * The channel id is percent-encoded so that spaces, ampersands and non-ASCII characters cannot
     * break the query string.
     */
    public static ApiResponse addAddonChannel(String channelId)
			throws AppException {
		String url = "http://service.example/api/addAddonChannel?" + "channelId="
				+ encodeParam(channelId);
        String content = ContentLoader.loadSite(url);
        final ApiResponse response =
          ApiResponse.parse(content);
        return response;
    }

    public static ApiResponse removeAddonChannel(
      String channelId) throws AppException {
		String url = "http://service.example/api/removeAddonChannel?"
				+ "channelId=" + encodeParam(channelId);
        String content = ContentLoader.loadSite(url);
        final ApiResponse response =
          ApiResponse.parse(content);
        return response;
    }

    /**
     * Encodes UTF-8 bytes as in URL percent-encoding, leaving only letters, digits and the marks
     * hyphen, underscore, period and tilde unchanged. For example, a space gives %20 and the
     * character é, whose UTF-8 bytes are C3 and A9, gives %C3%A9. A null value returns null.
     */
    static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset if the runtime does not support UTF-8.
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative Java bytes into 0 to 255, so c >> 4 and c & 0x0F
            // both index the 16-character hex string within range.
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
              || (c >= '0' && c <= '9') || c == '-' || c == '_'
              || c == '.' || c == '~') {
                buf.append((char) c);
            } else {
                buf.append('%');
                buf.append(hex.charAt(c >> 4));
                buf.append(hex.charAt(c & 0x0F));
            }
        }
        return buf.toString();
    }

    public static ApiResponse addTime() throws AppException {
        String url =
          "http://service.example/api/addTime";
        String content = ContentLoader.loadSite(url);
        final ApiResponse response =
          ApiResponse.parse(content);
        return response;
    }

    /**
     * Builds the subscription state from the JSON reply. errorCode and message are read first. Any
     * non-zero code returns right away with the other fields left unset. Otherwise the method
     * reads the flag, price and time, then builds one ServicePackage per packages entry and one
     * AddonInfo per channel inside it.
     */
    public static SubscriptionStatus fetchPackages() throws
      AppException {

        String url =
          "http://service.example/api/getPackages";
        String content = ContentLoader.loadSite(url);
        System.out.println(content);
        final JsonObject parser =
          new JsonObject(content);
        final SubscriptionStatus response =
          new SubscriptionStatus();
        response.setErrorCode(parser.getInt("errorCode"));
        response.setMessage(parser.getString("message"));
        // Returning early here means callers must check getErrorCode before they use getPackages,
        // which is null at this point.
        if (response.getErrorCode() != 0) {
            return response;
        }
        response.subscribed = parser.getBoolean("subscribed");
        response.price = parser.getString("price");
        response.time = parser.getString("time");
        Vector packages = new Vector();
        JsonArray jsonArrayOfPackages = parser.getArray("packages");
        for (int i = 0; i < jsonArrayOfPackages.size(); i++) {
            JsonObject jsonServicePackage = (JsonObject) jsonArrayOfPackages.getObject(i);
            ServicePackage svp = new ServicePackage();
            jsonServicePackage.getString("id");
            svp.setName(jsonServicePackage.getString("name"));
			svp.setDescription(jsonServicePackage.getString("description"));
			svp.setBasic(jsonServicePackage.getBoolean("isBasic"));
			Vector channels = new Vector();
			JsonArray jsonArrayOfChannels = jsonServicePackage.getArray("channels");
			for (int j = 0; j < jsonArrayOfChannels.size(); j++) {
				JsonObject jsonChannel = (JsonObject) jsonArrayOfChannels
						.getObject(j);
				AddonInfo channel = new AddonInfo();
                channel.setId(jsonChannel.getString("id"));
                channel.setName(jsonChannel.getString("name"));
                // Channel prices are read only for non-basic packages, so channels in a basic
                // package keep no price.
                if (!svp.isBasic()) {
                    channel.setPrice(jsonChannel.getString("price"));
                }
                channel.setActive(jsonChannel.getBoolean("subscribed"));
                channels.addElement(channel);
            }
            svp.setChannels(channels);
            packages.addElement(svp);
        }
        response.packages = packages;
        return response;
    }
}
