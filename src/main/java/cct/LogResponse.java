/*
 * Parses a reply object, keeping only the wait before the next request and skipping every other
 * field.
 */
package cct;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long nextRequestWaitMs;

    private LogResponse(long nextRequestWaitMs) {
        this.nextRequestWaitMs = nextRequestWaitMs;
    }

    // nextRequestWaitMillis may be a number or a string of digits; 0 when absent.
    public static LogResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long waitMs = 0;
        json.beginObject();
        // A repeated nextRequestWaitMillis overwrites the earlier value. The caller owns the
        // reader and must close it, since parse never does.
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                waitMs = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new LogResponse(waitMs);
    }
}
