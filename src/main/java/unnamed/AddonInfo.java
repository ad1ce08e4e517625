/*
 * Plain holder for an add-on's id, name, price, URL, label and active (subscribed) flag, set and
 * read through paired accessors without validation; fields stay null or false until set.
 */
package unnamed;

public final class AddonInfo {

    private String name;

    private String url;

    private String label;

    private boolean active;

    private String id;

    private String price;

    public final void setId(String i) {
        id = i;
    }

    public final String getId() {
        return id;
    }

    public final void setPrice(String p) {
        price = p;
    }

    public final String getPrice() {
        return price;
    }

    public String toString() {
        return name;
    }

    public final void setName(String n) {
        name = n;
    }

    public final String getName() {
        return name;
    }

    public final void setUrl(String u) {
        url = u;
    }

    public final String getUrl() {
        return url;
    }

    public final void setLabel(String l) {
        label = l;
    }

    public final String getLabel() {
        return label;
    }

    public final void setActive(boolean a) {
        active = a;
    }

    public final boolean isActive() {
        return active;
    }
}
