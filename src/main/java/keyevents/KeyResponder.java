package keyevents;

// Handed in by the library's caller.
public interface KeyResponder {
    void onKeyEventHandled(boolean handled);
}
