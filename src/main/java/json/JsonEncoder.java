/*
 * Holds the configuration that an encoding run is built from.
 */
package json;

public final class JsonEncoder {
    public final JsonEncoderConfig config;

    public JsonEncoder(JsonEncoderConfig config) {
        this.config = config;
    }
}
