/*
 * One upload request: the target URL, the LogRequest body and an API key.
 */
package transport;

import cct.LogRequest;

import java.net.URL;

public final class HttpRequest {
    public final URL url;
    public final LogRequest body;
    public final String apiKey;

    public HttpRequest(URL url, LogRequest body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
