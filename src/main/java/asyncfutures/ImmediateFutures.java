/*
 * Supplies a result that is already finished, so every listener added to it runs at once.
 */
package asyncfutures;

import listenable.ListenableResult;

public final class ImmediateFutures {
    // Already done with null, so each listener goes straight to its executor.
    public static final ListenableResult NULL_FUTURE = (listener, executor) -> executor.execute(listener);
}
