/*
 * Streams a value tree as JSON through Android's JsonWriter, choosing how to write each value from
 * its runtime type and the encoder maps. Encoders call back into add, so nested objects are
 * written recursively.
 */
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonEncoderContext {
    public final Writer writer;
    private final JsonWriter json;
    private final JsonEncoderConfig config;

    public JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders,
            Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.config = new JsonEncoderConfig(objectEncoders, valueEncoders, fallbackEncoder, ignoreNulls);
    }

    /**
     * Order matters: built-in types and collections are checked first, so an encoder registered
     * for String or a List class is never reached. A Map is not a Collection, so it goes to the
     * encoders.
     */
    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            json.endArray();
        } else if (config.valueEncoders.containsKey(value.getClass())) {
            config.valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            json.beginObject();
            config.objectEncoders.getOrDefault(value.getClass(), config.fallbackEncoder).encode(value, this);
            json.endObject();
        }
        return this;
    }

    public JsonEncoderContext add(String name, Object value) throws IOException {
        // With ignoreNulls the name is skipped too, so the field is absent rather than written as
        // null.
        if (value == null && config.ignoreNulls) {
            return this;
        }
        json.name(name);
        return add(value);
    }

    public void close() throws IOException {
        // Flushes buffered output to the writer without closing it.
        json.flush();
    }
}
