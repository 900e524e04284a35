/*
 * Receives each SurfaceRequest and answers it through provideSurface.
 */
package camera;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
