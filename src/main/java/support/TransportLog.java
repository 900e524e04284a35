/*
 * Logs under tags prefixed with "TRuntime.". debug formats the message only when that tag is
 * loggable at DEBUG; error always logs.
 */
package support;

import android.util.Log;

public final class TransportLog {
    public static void debug(String tag, String format, Object arg) {
        String logTag = "TRuntime." + tag;
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }
}
