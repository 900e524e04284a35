/*
 * Holds the store whose drop counts an upload reads and clears.
 */
package uploader;

import eventstore.SqliteEventStore;

public final class MetricsUploader {
    public final SqliteEventStore metricsStore;

    public MetricsUploader(SqliteEventStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
