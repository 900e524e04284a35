package cameraimpl;

import camera.ImageFrame;

// Handed in by the library's caller.
public interface ImageQueue {
    ImageFrame acquireLatestImage();
}
