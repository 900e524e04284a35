/*
 * Holds an availability value, volatile so a read on another thread sees the latest write,
 * together with the executor that reads it.
 */
package camera;

import java.util.concurrent.Executor;

public final class AvailabilityObserver {
    public final Executor executor;
    public volatile Object availability;

    public AvailabilityObserver(Executor executor) {
        this.executor = executor;
    }
}
