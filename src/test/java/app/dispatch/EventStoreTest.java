/*
 * Exercises SqliteEventStore through MultiCallback kinds on an in-memory database: moving old
 * events into drop counts, the metrics report window, clearing counts on upload, scheduling each
 * transport, and rollback on a failing transaction. The clock reads the now field, so tests move
 * time by assigning it. The class is also the SharedHandler that records schedule calls.
 */
package app.dispatch;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import messaging.ValueHolder;
import metrics.DropReason;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest implements handlers.SharedHandler {
    private final List<String> scheduled = new ArrayList<>();
    private long now = 1_000_000;
    /**
     * A cleanup age of 600,000 with now at 1,000,000 puts the cutoff at 400,000.
     */
    private final eventstore.SqliteEventStore store = new eventstore.SqliteEventStore(RuntimeEnvironment.getApplication(), null, () -> now,
            new eventstore.StoreConfig(600_000));

    @After
    public void closeStore() {
        // Closing the helper discards the in-memory database.
        store.close();
    }

    private void event(String transport, long timestampMs) {
        store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)",
                new Object[] {transport, timestampMs});
    }

    private long query(String sql, String... args) {
        return android.database.DatabaseUtils.longForQuery(store.getDatabase(), sql, args);
    }

    @Override
    public void schedule(events.DeliveryContext context, int attempt, boolean force) {
        scheduled.add(context.transportName + ":" + attempt + ":" + force);
    }

    @Override
    public void enqueue(camera.ImageFrame frame) {
    }

    @Test
    public void cleanupDeletesEventsBeforeTheCutoffAndAddsThemToOneDropRow() {
        event("a", 100);
        event("a", 399_999);
        event("b", 400_000);
        // Events at 100 and 399,999 are older than the 400,000 cutoff and get deleted; the one at
        // 400,000 stays, and execute returns the 2 removed.
        assertEquals(2, new MultiCallback(24, store).execute());
        event("a", 200);
        new MultiCallback(24, store).execute();
        assertEquals(400_000, query("SELECT timestamp_ms FROM events"));
        assertEquals(1, query("SELECT COUNT(*) FROM log_event_dropped"));
        // The second cleanup removes one more "a" event and adds its count to the same (a, reason
        // 0) row, giving 3 in a single row.
        assertEquals(3, query("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", "a", "0"));
    }

    @Test
    public void reportGroupsDropsBySourceOverTheWindowSinceTheLastUpload() {
        store.recordDropped(2, DropReason.MESSAGE_TOO_OLD, "a");
        store.recordDropped(3, DropReason.MESSAGE_TOO_OLD, "b");
        // The state row was seeded at 1,000,000 when recordDropped first opened the database, so
        // the window runs from there to the new now.
        now = 2_000_000;
        metrics.MetricsReport report = (metrics.MetricsReport) new MultiCallback(23, store).execute();
        assertEquals(1_000_000L, report.windowStartMs);
        assertEquals(2_000_000L, report.windowEndMs);
        List<String> drops = new ArrayList<>();
        for (List<ValueHolder> source : (List<List<ValueHolder>>) report.dropped) {
            drops.add(source.size() + ":" + source.get(0).name + ":" + source.get(0).first + ":" + source.get(0).second);
        }
        // Sorted because the groups come from a HashMap, which has no fixed order.
        drops.sort(null);
        assertEquals(List.of("1:a:MESSAGE_TOO_OLD:2", "1:b:MESSAGE_TOO_OLD:3"), drops);
    }

    @Test
    public void uploadClearsDropCountsAndStampsTheUploadTime() {
        store.recordDropped(2, DropReason.MESSAGE_TOO_OLD, "a");
        now = 5_000_000;
        new MultiCallback(25, new uploader.MetricsUploader(store)).execute();
        assertEquals(0, query("SELECT COUNT(*) FROM log_event_dropped"));
        // The upload deletes every drop row and stores the current time, which becomes the next
        // window's start.
        assertEquals(5_000_000, query("SELECT last_metrics_upload_ms FROM global_log_event_state"));
    }

    @Test
    public void eachTransportWithEventsIsScheduledOnce() {
        event("a", 1);
        event("a", 2);
        event("b", 3);
        ValueHolder holder = new ValueHolder();
        holder.first = store;
        holder.second = this;
        new MultiCallback(0, holder).execute();
        scheduled.sort(null);
        // The distinct query yields a once and b once; each is scheduled with attempt 1 and force
        // false, and the list is sorted because query order is not fixed.
        assertEquals(List.of("a:1:false", "b:1:false"), scheduled);
    }

    @Test
    public void mapperThatThrowsInsideATransactionLeavesTheDatabaseAsItWas() {
        event("a", 1);
        assertThrows(IllegalStateException.class, () -> store.inTransaction(db -> {
            ((android.database.sqlite.SQLiteDatabase) db).execSQL("DELETE FROM events");
            throw new IllegalStateException();
        }));
        // The DELETE ran inside the transaction, so the rollback restores the row.
        assertEquals(1, query("SELECT COUNT(*) FROM events"));
    }
}
