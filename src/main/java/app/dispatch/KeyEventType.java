/*
 * Key event phases, each with a fixed numeric code from 0 to 2 that getValue returns.
 */
package app.dispatch;

public enum KeyEventType {
    kDown(0),
    kUp(1),
    kRepeat(2);

    private long value;

    KeyEventType(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }
}
