/*
 * Holds a log source with its event strings, plus the encoder that writes them as the logSource
 * and events fields. JsonEncoderContext.add opens and closes the surrounding object, so the
 * encoder writes only the fields.
 */
package cct;

import java.util.List;

import json.ObjectEncoder;

public final class LogRequest {
    public static final ObjectEncoder ENCODER = (value, context) -> {
        LogRequest request = (LogRequest) value;
        context.add("logSource", request.logSource).add("events", request.events);
    };

    public final String logSource;
    public final List<String> events;

    public LogRequest(String logSource, List<String> events) {
        this.logSource = logSource;
        this.events = events;
    }
}
