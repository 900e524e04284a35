/*
 * Each call ends with success, with or without a value, or with error given a FlutterError or any
 * Throwable.
 */
package io.flutter.plugins.googlemaps;

// The reply to one call, handed in by the library's caller.
public interface Result {
    void success(Object result);

    void error(FlutterError error);

    void error(Throwable error);

    void success();
}
