/*
 * A result whose completion runs listeners on a chosen executor.
 */
package listenable;

import java.util.concurrent.Executor;

public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);
}
