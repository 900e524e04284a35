// Stand-in for the Flutter engine's TextureRegistry: only what this library calls, over a local SurfaceTexture.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    /**
     * A final class here; in Flutter, SurfaceProducer is an interface the engine implements.
     */
    final class SurfaceProducer {
        private final SurfaceTexture texture = new SurfaceTexture(0);
        private final Surface surface = new Surface(texture);
        private Callback callback;

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            return surface;
        }

        // The engine's side: it cleans the surface up and tells the callback.
        public void cleanup() {
            callback.onSurfaceCleanup();
        }

        public interface Callback {
            void onSurfaceCleanup();
        }
    }
}
