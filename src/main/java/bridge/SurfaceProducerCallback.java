/*
 * When the texture registry's surface producer cleans up its surface, this callback invalidates
 * the SurfaceRequest, so that request's result listener learns the surface is done.
 */
package bridge;

import camera.SurfaceRequest;

import io.flutter.view.TextureRegistry;

public final class SurfaceProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final SurfaceRequest request;

    public SurfaceProducerCallback(SurfaceRequest request) {
        this.request = request;
    }

    @Override
    public void onSurfaceCleanup() {
        request.invalidate();
    }
}
