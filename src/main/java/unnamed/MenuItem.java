/*
 * Menu command that carries a label, an optional image and a numeric type that screens switch on
 * in their action handlers. Items start enabled, and equality compares class, label text, image
 * identity and type, which lets a screen match a chosen command to its own items.
 */
package unnamed;

public class MenuItem
  implements CommandHandler {

    private boolean enabled;
    private Chunk image;
    private String label;
    /**
     * Stays 0 when an item is built with either of the first two constructors.
     */
    private int commandType;

    public MenuItem(String label) {
        enabled = true;
        this.label = label;
    }

    public MenuItem(String label, Chunk image) {
        this.enabled = true;
        this.label = label;
        this.image = image;
    }

    public MenuItem(String label, int type) {
        this.enabled = true;
        this.label = label;
        this.commandType = type;
    }

    public final int getType() {
        return this.commandType;
    }

    public final String getLabel() {
        return this.label;
    }

    final void setLabel(String label) {
        this.label = label;
    }

    public final Chunk getImage() {
        return this.image;
    }

    public String toString() {
        return this.label;
    }

    /**
     * When both labels are null the items match on image and type; when only one label is null
     * they never match, because a null label on this side fails the null check in one branch and
     * makes equals return false in the other.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof MenuItem)) {
            return false;
        } else if (((MenuItem) obj).label == null) {
            return obj != null &&
              obj.getClass() == this.getClass()
              && this.label == null
              && ((MenuItem) obj).image
              == this.image
              && ((MenuItem) obj).commandType
              == this.commandType;
        } else {
            // Labels are compared by text but images by reference, so two items with equal labels
            // and separate but identical images are different.
            return obj != null && obj.getClass() == this.getClass() && ((MenuItem) obj).label.equals(this.label) && ((MenuItem) obj).image == this.image && ((MenuItem) obj).commandType == this.commandType;
        }
    }

    /**
     * Built only from the class and the type, which equal items always share; for example, two
     * items with type 4 and different labels get the same hash but are not equal.
     */
    public int hashCode() {
        int h = this.getClass().hashCode();

        h += this.commandType;

        return h;
    }

    public void onAction(CommandEvent commandEvent) {
    }

    final void disable(boolean e) {
        this.enabled = false;
    }

    final boolean isEnabled() {
        return this.enabled;
    }
}
