/*
 * Builds query strings for the video API, fetches either a page of videos or one playback URL over
 * HTTP, and decodes the JSON into a MediaLookup or a VideoUrlResponse. buildListQuery or
 * buildSearchQuery produce the parameter tail that fetchVideoList appends to CONTENT_URL, and
 * fetchVideoList hands the body to parseVideoList. Every failure path returns a response object
 * with error code -1 and a message, mostly a localized string from MobiTV.locale, so callers check
 * getErrorCode instead of catching exceptions.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import java.io.IOException;
import java.util.Vector;

/**
 * Page of videos returned by the video API, with helpers to query it
 */
public final class MediaLookup extends ApiResponse {
    /**
     * Base URL ends in '?' and every query string starts with '&', so a full URL reads like
     * CONTENT_URL + "&catid=3&limit=5&offset=0".
     */
    private static final String CONTENT_URL = "http://media.example/api/getVideo?";

    /**
     * Total number of matching videos reported by the server, set only when errorCode is 0; it can
     * exceed the size of videos, which holds one page.
     */
    public int total;
    /**
     * Video objects of the current page; stays null when the server returns a nonzero error code
     * or parsing fails.
     */
    public Vector videos;


    /**
     * Two category ids act as sort selectors: a catId equal to Constants.KEY_SOFT_LEFT orders by
     * time, one equal to KEY_SOFT_RIGHT orders by views, and any other value filters by that
     * category. Pages are fixed at five items and start is the offset, so catId 7 with start 10
     * gives "&catid=7&limit=5&offset=10".
     */
    public static String buildListQuery(int catId, int start) {
        StringBuffer sb = new StringBuffer();
        if (catId == SoftKeys.KEY_SOFT_LEFT) {
            sb.append("&order=time");
        } else if (catId == SoftKeys.KEY_SOFT_RIGHT) {
            sb.append("&order=viewed");
        } else {
            sb.append("&catid=").append(catId);
        }
        sb.append("&limit=5");
        sb.append("&offset=").append(String.valueOf(start));
        return sb.toString();
    }

    /**
     * Name search sorted by name; the pattern goes through UrlEscaper.escape before it is
     * appended, and paging is the same five items per offset as buildListQuery.
     */
    public static String buildSearchQuery(String pattern, int start) {
        StringBuffer sb = new StringBuffer();
        sb.append("&order=name");
        sb.append("&name=").append(SubscriptionStatus.encodeParam(pattern));
        sb.append("&limit=5");
        sb.append("&offset=").append(String.valueOf(start));
        return sb.toString();
    }

    /**
     * Fetches the playback URL of a video
     *
     * @param id Video id
     * @return Decoded response, with error code -1 on failure
     */
    public static VideoUrlResponse fetchVideoUrl(String id) {
        VideoUrlResponse media;
        // The id is concatenated without escaping. Exceptions from loading and parsing are mapped
        // by type and never propagated: JSON and IO failures get localized messages, anything else
        // a fixed text, all with error code -1.
        String url = "http://media.example/api/getVideoUrl?id=" + id;
        try {
            String data = HttpLoader.load(url);
            media = VideoUrlResponse.parse(data);
        } catch (AppException e) {
            media = new VideoUrlResponse();
            media.setErrorCode(-1);
            media.setMessage(MobiTV.locale.get("json_error").toString());
        } catch (IOException e) {
            media = new VideoUrlResponse();
            media.setErrorCode(-1);
            media.setMessage(MobiTV.locale.get("load_error").toString());
        } catch (Exception e) {
            media = new VideoUrlResponse();
            media.setErrorCode(-1);
            media.setMessage("Error, cannot  play!");
        }
        return media;
    }

    /**
     * Fetches a page of videos from the server
     *
     * @param query Query string
     * @return Decoded response
     */
    public static MediaLookup fetchVideoList(String query) {
        MediaLookup result;
        try {
            // JsonFormatException is already handled inside parseVideoList, so these catches cover
            // loading failures and anything else; the non-IO case uses the exception's own text as
            // the message.
            result = parseVideoList(HttpLoader.load(CONTENT_URL + query));
        } catch (IOException e) {
            result = new MediaLookup();
            result.setErrorCode(-1);
            result.setMessage(MobiTV.locale.get("load_error").toString());
        } catch (Exception e) {
            result = new MediaLookup();
            result.setErrorCode(-1);
            result.setMessage(e.toString());
        }
        return result;
    }

    private static MediaLookup parseVideoList(String body) {
        MediaLookup result = new MediaLookup();
        try {
            // A null or blank body is reported as a JSON error instead of being handed to the
            // JsonRecord parser.
            if (body == null || body.trim().equals("")) {
                result.setErrorCode(-1);
                result.setMessage(MobiTV.locale.get("json_error").toString());
                return result;
            }
            JsonObject json = new JsonObject(body);
            result.setErrorCode(json.getInt("errorCode"));
            result.setMessage(json.getString("message"));
            // A server-side error returns early with the server's code and message, leaving total
            // at 0 and videos null.
            if (result.getErrorCode() != 0) {
                return result;
            }
            result.total = json.getInt("total");
            Vector list = new Vector();
            JsonArray array = json.getArray("data");
            ChannelInfo2 video;
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.getObject(i);
                video = new ChannelInfo2();
                object.getInt("catid");
                video.setUrl(String.valueOf(object.getInt("id")));
                video.setTitle(object.getString("title"));
                video.setCategory(object.getString("description"));
                video.setChannelName(object.getString("thumbnail"));
                object.getInt("views");
                video.setImageUrl(object.getString("created_datetime"));
                video.setEpgInfo(object.getString("author_username"));
                video.setPosition(object.getInt("duration"));
                // Every video starts with the loading-error image as its thumbnail image; only the
                // thumbnail URL string comes from the server.
                video.setContent(MobiTV.res.getImage("loading-error"));
                list.addElement(video);
            }
            result.videos = list;
        } catch (AppException e) {
            result.setErrorCode(-1);
            result.setMessage(MobiTV.locale.get("json_error").toString());
        } catch (Exception e) {
            result.setErrorCode(-1);
            result.setMessage(e.toString());
        }

        return result;
    }

}
