/*
 * Names one transport found in the events table; IndexedMapper builds these.
 */
package events;

public final class DeliveryContext {
    public final String transportName;

    public DeliveryContext(String transportName) {
        this.transportName = transportName;
    }
}
