/*
 * Completes its SafeFuture; trySetResult returns true only for the first completion.
 */
package futures;

public class Completer {
    public final SafeFuture future;

    public Completer(SafeFuture future) {
        this.future = future;
    }

    public boolean trySetResult(Object result) {
        return future.complete(result);
    }
}
