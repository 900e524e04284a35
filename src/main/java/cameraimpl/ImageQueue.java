/*
 * Source that hands out its latest image through acquireLatestImage.
 */
package cameraimpl;

import camera.ImageFrame;

public interface ImageQueue {
    ImageFrame acquireLatestImage();
}
