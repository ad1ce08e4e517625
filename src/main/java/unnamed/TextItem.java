/*
 * Item holding a text string that starts empty rather than null.
 */
package unnamed;

public final class TextItem extends Item {
  private String text = "";

  public final String getText() {
          return text;
  }

  public final void setText(final String text) {
          this.text = text;
  }
}
