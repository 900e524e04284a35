package tasks;

// Handed in by the library's caller.
public interface PendingTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
