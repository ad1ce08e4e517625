/*
 * Interface for any object that can supply a text string.
 */
package unnamed;

public interface TextSource {
  abstract String getText();
}
