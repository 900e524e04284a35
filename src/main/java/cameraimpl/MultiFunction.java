/*
 * Turns the rows of a log_event_dropped query into a MetricsReport. Each row becomes a ValueHolder
 * grouped by log source, and the report window runs from the stored last upload time to the
 * clock's current time.
 */
package cameraimpl;

import android.database.Cursor;
import android.database.DatabaseUtils;

import eventstore.SqliteEventStore;

import functions.Mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import messaging.ValueHolder;

import metrics.DropReason;
import metrics.MetricsReport;

public final class MultiFunction implements Mapper {
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiFunction(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Kind 6: reads the log_event_dropped rows into a MetricsReport, grouped by log source.
    @Override
    public Object invoke(Object input) {
        SqliteEventStore store = (SqliteEventStore) first;
        HashMap<String, List<ValueHolder>> groups = (HashMap<String, List<ValueHolder>>) second;
        ValueHolder builder = (ValueHolder) third;
        Cursor cursor = (Cursor) input;
        // Expects the columns log_source, reason ordinal and count, in that order; an ordinal
        // beyond DropReason's values throws ArrayIndexOutOfBoundsException.
        while (cursor.moveToNext()) {
            ValueHolder drop = new ValueHolder();
            drop.name = cursor.getString(0);
            drop.first = DropReason.values()[cursor.getInt(1)];
            drop.second = cursor.getLong(2);
            groups.computeIfAbsent(drop.name, source -> new ArrayList<>()).add(drop);
        }
        ((List) builder.second).addAll(groups.values());
        // longForQuery reads the first column of the first row; global_log_event_state holds the
        // single row seeded when the database was created.
        builder.first = DatabaseUtils.longForQuery(store.getDatabase(),
                "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        builder.third = store.clock.getTime();
        return new MetricsReport(builder);
    }
}
