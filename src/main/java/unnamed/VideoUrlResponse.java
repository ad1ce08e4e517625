/*
 * Parses a JSON reply: read fills the shared fields including the error code, and url is read only
 * when that code is zero, otherwise staying null.
 */
package unnamed;

/** A server reply with a playable URL. */
public final class VideoUrlResponse extends ApiResponse {
    private String url;

    public String getUrl() {
        return url;
    }

    public static VideoUrlResponse parse(String json) throws AppException {
        JsonObject object = new JsonObject(json);
        VideoUrlResponse response = new VideoUrlResponse();
        response.read(object);
        if (response.getErrorCode() == 0) {
            response.url = object.getString("url");
        }
        return response;
    }
}
