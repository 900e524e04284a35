/*
 * Produces a value for a given ProviderScope.
 */
package providers;

import bridge.ProviderScope;

public interface ValueProvider {
    Object provide(ProviderScope scope);
}
