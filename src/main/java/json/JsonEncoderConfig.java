/*
 * Encoding rules looked up by exact runtime class. Object encoders write fields inside braces,
 * value encoders write a bare value, the fallback handles objects that match nothing, and
 * ignoreNulls drops null fields.
 */
package json;

import java.util.Map;

public final class JsonEncoderConfig {
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ObjectEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNulls;

    public JsonEncoderConfig(Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders,
            ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}
