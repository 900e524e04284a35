package io.flutter.plugins.googlemaps;

// An error reply: a the code, b the details.
public class y_2 extends RuntimeException {
    public final String a;
    public final Object b;

    public y_2(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = details;
    }
}
