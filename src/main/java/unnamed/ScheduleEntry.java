/*
 * Holds an immutable pair of strings; ScheduleThread fills the key with an entry's time and the
 * value with its title.
 */
package unnamed;

/** One schedule line: its time and programme. */
public final class ScheduleEntry {
    private final String key;
    private final String value;

    public ScheduleEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
