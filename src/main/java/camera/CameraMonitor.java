/*
 * Exposes one stop action, which each camera shutdown request invokes.
 */
package camera;

public interface CameraMonitor {
    void stop();
}
