/*
 * An acquired image whose only operation is close.
 */
package camera;

public interface ImageFrame {
    void close();
}
