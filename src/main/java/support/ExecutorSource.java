/*
 * Returns an executor that runs each task at once on the calling thread.
 */
package support;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    public static Executor direct() {
        return Runnable::run;
    }
}
