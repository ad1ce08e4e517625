package unnamed;

/** A screen with a checked flag. */
class ToggleScreen extends BaseScreen {
    private boolean checked;

    boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }
}
