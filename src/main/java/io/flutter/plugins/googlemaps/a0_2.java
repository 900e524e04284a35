package io.flutter.plugins.googlemaps;

// The reply to one call, handed in by the library's caller.
public interface a0_2 {
    void a(Object result);

    void b(y_2 error);

    void e(Throwable error);

    void f();
}
