/*
 * Is told whether a key event was handled.
 */
package keyevents;

public interface KeyResponder {
    void onKeyEventHandled(boolean handled);
}
