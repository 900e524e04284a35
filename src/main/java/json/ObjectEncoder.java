/*
 * Writes one value's content through the given context.
 */
package json;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonEncoderContext context) throws IOException;
}
