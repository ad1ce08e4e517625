/*
 * Wraps an org.json JSONArray and gives its length and its elements as JsonObject wrappers. An
 * element that cannot be read as an object becomes an AppException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array over org.json. */
public final class JsonArray {
    private final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonObject getObject(int index) throws AppException {
        try {
            return new JsonObject(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }
}
