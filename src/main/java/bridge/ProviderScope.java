/*
 * Marker type passed to a ValueProvider; it declares no methods.
 */
package bridge;

public interface ProviderScope {
}
