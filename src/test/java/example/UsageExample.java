/*
 * Runs a store clean-up (case 24) and a drop report (case 23) through MultiCallback on a
 * SqliteEventStore whose clock reads the now field. With a 600000 ms limit and now moved to
 * 1300000, the cut-off is 700000. The events at 100000, 650000 and 200000 are deleted, and only
 * the one at 900000 is kept.
 */
package example;

import app.dispatch.MultiCallback;
import eventstore.SqliteEventStore;
import java.util.List;
import messaging.ValueHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Cleans old events out of a store, then reports the drops: mvn -q test -Dtest=UsageExample
@RunWith(RobolectricTestRunner.class)
public class UsageExample {
    /**
     * The clock lambda reads this field on every call, so changing it moves the store's time.
     */
    private long now = 1_000_000;

    @Test
    public void run() {
        SqliteEventStore store = new SqliteEventStore(RuntimeEnvironment.getApplication(), null, () -> now,
                new eventstore.StoreConfig(600_000));
        for (Object[] event : new Object[][] {{"cct", 100_000}, {"cct", 650_000}, {"fll", 200_000}, {"fll", 900_000}}) {
            store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", event);
        }
        now = 1_300_000;
        System.out.println("Deleted events stamped before 700000 ms: " + new MultiCallback(24, store).execute());
        metrics.MetricsReport report = (metrics.MetricsReport) new MultiCallback(23, store).execute();
        System.out.println("Dropped from " + report.windowStartMs + " to " + report.windowEndMs + " ms:");
        for (List<ValueHolder> drops : (List<List<ValueHolder>>) report.dropped) {
            // Each group prints only its first holder.
            System.out.println("  " + drops.get(0).name + ": " + drops.get(0).second + " " + drops.get(0).first);
        }
        store.close();
    }
}
