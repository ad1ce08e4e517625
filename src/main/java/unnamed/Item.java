package unnamed;

/** Data with an id and a name; the name is what a list shows. */
public class Item {
    private String id;
    private String name;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
