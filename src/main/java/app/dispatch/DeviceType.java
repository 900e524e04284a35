/*
 * Enumerates input device kinds, each carrying a fixed numeric code that getValue returns.
 */
package app.dispatch;

public enum DeviceType {
    kKeyboard(0),
    kDirectionalPad(1),
    kGamepad(2),
    kJoystick(3),
    kHdmi(4);

    private final long value;

    DeviceType(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }
}
