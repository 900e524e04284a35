/*
 * SQLite helper over three tables: stored events by transport, dropped-event counts per log source
 * and reason, and a single row holding the last metrics upload time. Callers pass a Mapper to
 * withCursor or inTransaction, which take care of closing the cursor or ending the transaction.
 * recordDropped keeps one count row for each source and reason.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import functions.Mapper;

import metrics.DropReason;

public class SqliteEventStore extends SQLiteOpenHelper {
    public final Clock clock;
    public final StoreConfig config;

    // A null name keeps the database in memory.
    public SqliteEventStore(Context context, String name, Clock clock, StoreConfig config) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // Seeds the single state row so the first metrics window starts at creation time; the
        // database is created lazily on the first getDatabase call.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Closes the cursor even when the mapper throws, so the mapper must not keep the cursor.
     */
    public static Object withCursor(Cursor cursor, Mapper mapper) {
        try {
            return mapper.invoke(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object inTransaction(Mapper mapper) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = mapper.invoke(db);
            // The transaction is marked successful only after the mapper returns. If the mapper
            // throws, endTransaction rolls everything back and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordDropped(int count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        SQLiteStatement update = db.compileStatement(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        update.bindLong(3, reason.ordinal());
        // Upsert example: recording 2 and then 1 for ("a", MESSAGE_TOO_OLD) first updates nothing
        // and inserts (a, 0, 2), then adds 1 to reach 3.
        if (update.executeUpdateDelete() == 0) {
            db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[] {logSource, reason.ordinal(), count});
        }
    }
}
