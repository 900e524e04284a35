/*
 * Bundles the JSON encoder and the read timeout that a transport backend is built with.
 */
package backend;

import json.JsonEncoder;

public final class TransportBackend {
    public final JsonEncoder encoder;
    public final int readTimeoutMs;

    public TransportBackend(JsonEncoder encoder, int readTimeoutMs) {
        this.encoder = encoder;
        this.readTimeoutMs = readTimeoutMs;
    }
}
