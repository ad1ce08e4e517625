/*
 * Lazily created single instance that loads the video-on-demand category list once over HTTP
 * during construction and keeps the outcome as the ApiResponse error code and message. On success,
 * each JSON data entry becomes a SoftKeys item with id, name and thumbnail, and two built-in
 * entries, newest and most viewed, go at the front. Any failure sets error code -1 with a
 * localized or exception message. Because the instance is kept, a failed load is what later
 * callers see.
 */
package unnamed;

import com.vega.mobitv.MobiTV;

import java.io.IOException;
import java.util.Vector;

public final class VodCategories extends ApiResponse {
    private Vector categories;
    private static VodCategories instance;

    public static VodCategories getInstance() {
        if (instance == null) {
            instance = new VodCategories();
        }

        return instance;
    }

    private VodCategories() {
        categories = new Vector();

        try {
            String json = HttpLoader.load("http://api.example/api/getVODCategory");

            // A null, empty or whitespace-only body counts as a load error without parsing.
            if (json == null || json.trim().equals("")) {
                setErrorCode(-1);
                setMessage(MobiTV.locale.get("load_error").toString());

                return;
            }

            JsonObject value = new JsonObject(json);
            int errorCode = value.getInt("errorCode");

            setErrorCode(errorCode);
            setMessage(value.getString("message"));

            // For a non-zero server code, the server's message is kept and no categories are
            // added.
            if (getErrorCode() != 0) {
                return;
            }

            JsonArray data = value.getArray("data");

            for (int i = 0; i < data.size(); i++) {
                JsonObject category = data.getObject(i);

                SoftKeys vodCategory = new SoftKeys();
                // The numeric id is stored as its decimal string.
                vodCategory.setId(String.valueOf(category.getInt("id")));
                vodCategory.setName(category.getString("name"));
                vodCategory.setThumbnail(category.getString("thumbnail"));

                categories.addElement(vodCategory);
            }

            SoftKeys newestMovies = new SoftKeys();
            newestMovies.setId(Integer.toString(SoftKeys.KEY_SOFT_LEFT));
            newestMovies.setName((String) MobiTV.locale.get("newest_vod"));
            newestMovies.setImage(MobiTV.res.getImage("new_vod"));

            SoftKeys mostViewed = new SoftKeys();
            mostViewed.setId(Integer.toString(SoftKeys.KEY_SOFT_RIGHT));
            mostViewed.setName((String) MobiTV.locale.get("most_viewed_vod"));
            mostViewed.setImage(MobiTV.res.getImage("hot_vod"));

            // Most viewed goes in first, then newest is inserted ahead of it, giving the order:
            // newest, most viewed, then the server's categories.
            categories.insertElementAt(mostViewed, 0);
            categories.insertElementAt(newestMovies, 0);
        } catch (AppException ae) {
            setErrorCode(-1);
            setMessage((String) MobiTV.locale.get("json_error"));
        } catch (IOException ioe) {
            setErrorCode(-1);
            setMessage(MobiTV.locale.get("load_error").toString());
        } catch (Exception ex) {
            setErrorCode(-1);
            setMessage(ex.toString());
        }
    }

    public final Vector getCategories() {
        return categories;
    }
}
