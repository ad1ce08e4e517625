package unnamed;

import com.vega.mobitv.MobiTV;

import java.io.IOException;
import java.util.Vector;

public final class VodCategories extends CategoryList {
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
            String json = ContentLoader.loadSite("http://api.example/api/getVODCategory");

            if (json == null || json.trim().equals("")) {
                setErrorCode(-1);
                setErrorMessage(MobiTV.locale.get("load_error").toString());

                return;
            }

            JsonObject value = new JsonObject(json);
            int errorCode = value.getInt("errorCode");

            setErrorCode(errorCode);
            setErrorMessage(value.getString("message"));

            if (getErrorCode() != 0) {
                return;
            }

            JsonArray data = value.getArray("data");

            for (int i = 0; i < data.size(); i++) {
                JsonObject category = data.getObject(i);

                VodCategory vodCategory = new VodCategory();
                vodCategory.setId(String.valueOf(category.getInt("id")));
                vodCategory.setName(category.getString("name"));
                vodCategory.setThumbnail(category.getString("thumbnail"));

                categories.addElement(vodCategory);
            }

            VodCategory newestMovies = new VodCategory();
            newestMovies.setId(Integer.toString(VodCategory.NEWEST_ID));
            newestMovies.setName((String) MobiTV.locale.get("newest_vod"));
            newestMovies.setImage(MobiTV.res.getImage("new_vod"));

            VodCategory mostViewed = new VodCategory();
            mostViewed.setId(Integer.toString(VodCategory.MOST_VIEWED_ID));
            mostViewed.setName((String) MobiTV.locale.get("most_viewed_vod"));
            mostViewed.setImage(MobiTV.res.getImage("hot_vod"));

            categories.insertElementAt(mostViewed, 0);
            categories.insertElementAt(newestMovies, 0);
        } catch (AppException ae) {
            setErrorCode(-1);
            setErrorMessage((String) MobiTV.locale.get("json_error"));
        } catch (IOException ioe) {
            setErrorCode(-1);
            setErrorMessage(MobiTV.locale.get("load_error").toString());
        } catch (Exception ex) {
            setErrorCode(-1);
            setErrorMessage(ex.toString());
        }
    }

    public final Vector getCategories() {
        return categories;
    }
}
