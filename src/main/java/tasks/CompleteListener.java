/*
 * Called with a task once it finishes, whether or not it succeeded.
 */
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
