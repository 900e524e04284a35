/*
 * Tracks the wake lock held for each Intent. complete removes the entry under the map's lock and
 * releases the lock outside it, so a second call for the same Intent finds nothing.
 */
package messaging;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

public final class WakefulIntents {
    public static final HashMap<Intent, PowerManager.WakeLock> HELD = new HashMap<>();

    public static void complete(Intent intent) {
        PowerManager.WakeLock lock;
        synchronized (HELD) {
            lock = HELD.remove(intent);
        }
        if (lock != null) {
            lock.release();
        }
    }
}
