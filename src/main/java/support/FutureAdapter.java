/*
 * Makes a SafeFuture, hands its Completer to the resolver and stores the returned tag; the
 * resolver may complete the future before getFuture returns.
 */
package support;

import futures.Completer;
import futures.FutureResolver;
import futures.SafeFuture;

public final class FutureAdapter {
    public static SafeFuture getFuture(FutureResolver resolver) {
        SafeFuture future = new SafeFuture();
        future.tag = resolver.attachCompleter(new Completer(future));
        return future;
    }
}
