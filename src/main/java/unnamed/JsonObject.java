/*
 * Wraps an org.json JSONObject, either parsed from text or around an existing object, and turns
 * each JSONException from parsing or from a member read into an AppException. Callers then only
 * handle AppException, and nested arrays come back as JsonArray wrappers.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object over org.json; a missing or mistyped member is an AppException. */
public final class JsonObject {
    private final JSONObject object;

    public JsonObject(String text) throws AppException {
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            throw new AppException(e);
        } catch (NullPointerException e) {
            throw new AppException("no JSON text");
        }
    }

    JsonObject(JSONObject object) {
        this.object = object;
    }

    public int getInt(String key) throws AppException {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public String getString(String key) throws AppException {
        try {
            // Any member's value is returned as text, so a numeric id comes back as its digits
            // rather than failing.
            return object.get(key).toString();
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public boolean getBoolean(String key) throws AppException {
        try {
            return object.getBoolean(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public JsonArray getArray(String key) throws AppException {
        try {
            return new JsonArray(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }
}
