/*
 * Thrown or passed to Result.error; the message goes to RuntimeException.
 */
package io.flutter.plugins.googlemaps;

// An error reply with its code and details.
public class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
