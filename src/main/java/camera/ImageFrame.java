package camera;

// Handed in by the library's caller.
public interface ImageFrame {
    void close();
}
