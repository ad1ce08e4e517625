package unnamed;

import java.util.Vector;

/** A package of the TV service: basic, or of add-on channels (AddonInfo) with their prices. */
public final class ServicePackage {
    private String name;
    private String description;
    private boolean basic;
    private Vector channels;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isBasic() {
        return basic;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public Vector getChannels() {
        return channels;
    }

    public void setChannels(Vector channels) {
        this.channels = channels;
    }
}
