/*
 * Runs one of two completion steps chosen by kind. Kind 13 removes a camera from the repository's
 * releasing set and finishes the pending deinit once that set is empty; any other kind completes
 * the Completer held in second with null.
 */
package camera;

import cameraimpl.CameraRepository;

import futures.Completer;

public final class CameraRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CameraRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                CameraRepository repository = (CameraRepository) first;
                // Example: with {a, b} releasing, a's run leaves {b} and completes nothing; b's
                // run empties the set and completes the deinit, all under the repository lock.
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(second);
                    // The last release completes the deinit, and a later shutdown starts afresh.
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter.trySetResult(null);
                        repository.deinitCompleter = null;
                        repository.deinitFuture = null;
                    }
                }
                return;
            default:
                ((Completer) second).trySetResult(null);
        }
    }
}
