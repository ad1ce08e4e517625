package unnamed;

/** A logged list entry: name, detail and the value it stands for. */
final class ListEntry {
    private final String name;
    private final String detail;
    private final Object value;

    ListEntry(String name, String detail, Object value) {
        this.name = name;
        this.detail = detail;
        this.value = value;
    }

    String getName() {
        return name;
    }

    String getDetail() {
        return detail;
    }

    Object getValue() {
        return value;
    }

    static void log(String line) {
        System.out.println(line);
    }
}
