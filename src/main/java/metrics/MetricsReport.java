/*
 * Snapshot of a ValueHolder: first is the window start, second the dropped groups, third the
 * window end and name the namespace.
 */
package metrics;

import messaging.ValueHolder;

public final class MetricsReport {
    public final Object windowStartMs;
    public final Object dropped;
    public final Object windowEndMs;
    public final String namespace;

    public MetricsReport(ValueHolder builder) {
        this.windowStartMs = builder.first;
        this.dropped = builder.second;
        this.windowEndMs = builder.third;
        this.namespace = builder.name;
    }
}
