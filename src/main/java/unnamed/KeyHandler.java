/*
 * Callback receiving one key event as its raw key code.
 */
package unnamed;

public interface KeyHandler {
    void onKey(int key);
}
