/*
 * Carries one surface hand-off: a provider supplies the Surface along with an executor and a
 * result listener, and invalidate later hands that Surface back to the listener.
 */
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private Consumer<Surface> resultListener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public synchronized void provideSurface(Surface surface, Executor executor, Consumer<Surface> resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    // The camera is done with the surface: the listener gets it on its executor, once.
    public synchronized void invalidate() {
        // The listener is read and cleared under the monitor, so only the first invalidate after
        // provideSurface reaches it; an invalidate that comes before provideSurface does nothing.
        Consumer<Surface> listener = resultListener;
        resultListener = null;
        if (listener != null) {
            executor.execute(() -> listener.accept(surface));
        }
    }
}
