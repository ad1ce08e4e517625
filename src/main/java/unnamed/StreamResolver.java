/*
 * Asks the server for a channel's playable URL and caches each successful answer by channel id, so
 * later calls for that channel skip the network. init has to run before resolve, because resolve
 * reads the table that init creates.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import java.io.IOException;
import java.util.Hashtable;

/** The playable URL of a TV channel, asked of the server once per channel. */
public final class StreamResolver {
    private static Hashtable resolved;

    public static void init() {
        if (resolved == null) {
            resolved = new Hashtable();
        }
    }

    public static VideoUrlResponse resolve(String channelId) {
        VideoUrlResponse response = (VideoUrlResponse) resolved.get(channelId);
        if (response == null) {
            try {
                response = VideoUrlResponse.parse(HttpLoader.load("http://api.example/api/getChannelUrl?channelId="
                        + SubscriptionStatus.encodeParam(channelId)));
                // Only answers with error code 0 are cached, so a refused channel is asked for
                // again on the next call.
                if (response.getErrorCode() == 0) {
                    resolved.put(channelId, response);
                }
            } catch (AppException e) {
                // Parse and network failures are returned as a response with code -1 and a
                // localized message, rather than thrown.
                response = failure((String) MobiTV.locale.get("json_error"));
            } catch (IOException e) {
                response = failure((String) MobiTV.locale.get("load_error"));
            }
        }
        return response;
    }

    private static VideoUrlResponse failure(String message) {
        VideoUrlResponse response = new VideoUrlResponse();
        response.setErrorCode(-1);
        response.setMessage(message);
        return response;
    }
}
