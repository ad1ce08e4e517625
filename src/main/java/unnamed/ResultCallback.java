/*
 * Callback that receives a string value together with a Style.
 */
package unnamed;

public interface ResultCallback {
  void onValue(String value, Style padding);
}
