/*
 * Base for an image handler whose pendingCount is guarded by lock; subclasses supply handleImage.
 */
package camera;

import cameraimpl.ImageQueue;

public abstract class ImageProcessor {
    public final Object lock = new Object();
    public int pendingCount;

    // Lowers pendingCount under the lock when the image is handled.
    public abstract void handleImage(ImageQueue imageQueue);
}
