/*
 * A task's outcome: a success flag, its result and its exception.
 */
package tasks;

public interface PendingTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
