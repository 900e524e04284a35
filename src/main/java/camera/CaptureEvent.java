/*
 * Marker for one capture event; it declares no members.
 */
package camera;

public interface CaptureEvent {
}
