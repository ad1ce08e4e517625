/*
 * Plain data holder for a channel with a name, a URL, a raw Vector of items and a loaded flag.
 * Setters do no checks, so items stays null until setItems is called and loaded starts false.
 */
package unnamed;

import java.util.Vector;

public final class ChannelInfo {
  private String name;
  private String url;
  private Vector items;
  private boolean loaded;

  public final void setName(final String name) {
          this.name = name;
  }

  public final String getName() {
          return name; 
  }

  public final void setUrl(final String url) {
          this.url = url;
  }

  public final String getUrl() {
          return url;
  }

  public final void setLoaded(final boolean loaded) {
          this.loaded = loaded;
  }

  public final boolean isLoaded() {
          return loaded;
  }

  public final Vector getItems() {
          return items;
  }

  public final void setItems(final Vector items) {
          this.items = items;
  }
}
