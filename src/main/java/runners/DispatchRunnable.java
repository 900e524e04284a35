/*
 * Completes a Completer with the availability read at run time, so the executor the runnable is
 * posted to decides which value is seen.
 */
package runners;

import camera.AvailabilityObserver;

import futures.Completer;

public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // Kind 5: completes with the observer's availability.
    @Override
    public void run() {
        ((Completer) second).trySetResult(((AvailabilityObserver) first).availability);
    }
}
