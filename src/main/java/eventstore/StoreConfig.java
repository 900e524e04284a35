/*
 * Holds the age past which cleanup drops stored events.
 */
package eventstore;

public final class StoreConfig {
    public final long cleanupAgeMs;

    public StoreConfig(long cleanupAgeMs) {
        this.cleanupAgeMs = cleanupAgeMs;
    }
}
