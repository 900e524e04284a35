/*
 * A CompletableFuture that also accepts listeners and keeps the tag its resolver returned.
 */
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import listenable.ListenableResult;

public class SafeFuture extends CompletableFuture<Object> implements ListenableResult {
    // What the resolver returned when this future was made.
    public Object tag;

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // whenComplete runs the listener after either success or failure, and right away if the
        // future is already done.
        whenComplete((result, error) -> executor.execute(listener));
    }
}
