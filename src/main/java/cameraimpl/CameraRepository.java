/*
 * Shared camera registry: cameras by id, the set still being released, and the deinit future and
 * its completer, all guarded by lock.
 */
package cameraimpl;

import futures.Completer;
import futures.SafeFuture;

import java.util.HashMap;
import java.util.HashSet;

public final class CameraRepository {
    public final Object lock = new Object();
    public final HashMap<String, CameraHandle> cameras = new HashMap<>();
    public final HashSet<CameraHandle> releasingCameras = new HashSet<>();
    public SafeFuture deinitFuture;
    public Completer deinitCompleter;
}
