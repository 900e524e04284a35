package bridge;

// Handed in by the library's caller.
public interface ProviderScope {
}
