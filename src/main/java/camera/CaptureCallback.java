/*
 * Receives each capture event that a forwarding callback passes on.
 */
package camera;

public interface CaptureCallback {
    void onCapture(CaptureEvent event);
}
