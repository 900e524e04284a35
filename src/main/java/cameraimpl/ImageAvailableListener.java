/*
 * Called with the queue when a new image can be acquired from it.
 */
package cameraimpl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageQueue imageQueue);
}
