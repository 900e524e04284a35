/*
 * Groups what a camera shutdown needs: a monitor to stop, the repository of open cameras with
 * their release state, and an executor.
 */
package camera;

import cameraimpl.CameraRepository;

import java.util.concurrent.Executor;

public final class CameraCore {
    public final CameraMonitor monitor;
    public final CameraRepository cameraRepository;
    public final Executor executor;

    public CameraCore(CameraMonitor monitor, CameraRepository cameraRepository, Executor executor) {
        this.monitor = monitor;
        this.cameraRepository = cameraRepository;
        this.executor = executor;
    }
}
