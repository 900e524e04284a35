/*
 * Given an open SQLiteDatabase, lists one DeliveryContext for each distinct transport name in the
 * events table.
 */
package callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import events.DeliveryContext;

import functions.Mapper;

import java.util.ArrayList;

public final class IndexedMapper implements Mapper {
    public IndexedMapper(int index) {
    }

    @Override
    public Object invoke(Object input) {
        ArrayList<DeliveryContext> contexts = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws. The query has no
        // ORDER BY, so the list order is not fixed, and an empty table gives an empty list.
        try (Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT DISTINCT transport_name FROM events", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new DeliveryContext(cursor.getString(0)));
            }
        }
        return contexts;
    }
}
