package camera;

// Handed in by the library's caller.
public interface CameraMonitor {
    void stop();
}
