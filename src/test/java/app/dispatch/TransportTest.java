/*
 * Tests the transport backend's HTTP post, reached through MultiCallback case 0, against a local
 * HttpServer. The handler gunzips each request body and records it and the X-Goog-Api-Key header
 * in received. It then answers with the current status, a Location header and a gzipped JSON body
 * holding nextRequestWaitMillis. Tests change status between posts to drive each response branch,
 * and the last test checks the JSON encoder context directly.
 */
package app.dispatch;

import static org.junit.Assert.*;

import cct.LogRequest;
import com.google.android.gms.internal.auth.HttpResponse;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import json.JsonEncoderConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * Slot 0 holds the decoded request body and slot 1 the api key header, which is null when the
     * header was not sent.
     */
    private final String[] received = new String[2];
    private int status = 200;
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which post reads back from getAddress.
        server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received[0] = new String(new java.util.zip.GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            received[1] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/moved");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // A length of 0 makes HttpServer send a chunked body of unknown length.
            exchange.sendResponseHeaders(status, 0);
            try (java.io.OutputStream out = new java.util.zip.GZIPOutputStream(exchange.getResponseBody())) {
                // The unknown "other" field has to be ignored, and the wait arrives as the string
                // "1500" but is read as the number 1500.
                out.write("{\"other\":[1],\"nextRequestWaitMillis\":\"1500\"}".getBytes());
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private HttpResponse post(LogRequest body, String apiKey) throws IOException {
        JsonEncoderConfig config = new JsonEncoderConfig(Map.of(LogRequest.class, LogRequest.ENCODER), Map.of(),
                (value, context) -> {
                    // Any type without a registered encoder fails here with an EncodingException.
                    throw new encoding.EncodingException("No encoder");
                }, true);
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        return new MultiCallback(0, new backend.TransportBackend(new json.JsonEncoder(config), 5000))
                .postRequest(new transport.HttpRequest(url, body, apiKey));
    }

    @Test
    public void postsGzippedJsonAndReadsTheWaitFromTheGzippedReply() throws IOException {
        HttpResponse result = post(new LogRequest("src", List.of("e1", "e2")), "key");
        assertEquals("{\"logSource\":\"src\",\"events\":[\"e1\",\"e2\"]}", received[0]);
        assertEquals("key", received[1]);
        assertEquals(200, result.statusCode);
        assertEquals(1500, result.nextRequestWaitMs);
    }

    @Test
    public void redirectOtherStatusRefusedConnectionAndUnencodableBody() throws IOException {
        status = 307;
        HttpResponse redirect = post(new LogRequest("src", List.of()), null);
        assertEquals("http://127.0.0.1/moved", redirect.redirectUrl.toString());
        // A null api key means the header is left out.
        assertNull(received[1]);
        status = 503;
        HttpResponse other = post(new LogRequest("src", List.of()), null);
        // A status that is neither success nor redirect carries only the code: no redirect URL and
        // a wait of 0.
        assertEquals("503:null:0", other.statusCode + ":" + other.redirectUrl + ":" + other.nextRequestWaitMs);
        // An element with no encoder makes encoding fail, and this comes back as status 400 rather
        // than as a thrown exception.
        assertEquals(400, post(new LogRequest("src", (List) List.of(new Object())), null).statusCode);
        server.stop(0);
        // With the server stopped, the refused connection is reported as status 500.
        assertEquals(500, post(new LogRequest("src", List.of()), null).statusCode);
    }

    @Test
    public void encoderSkipsNullsAndWritesAValueEncodersOneBareValue() throws IOException {
        java.io.StringWriter out = new java.io.StringWriter();
        json.JsonEncoderContext context = new json.JsonEncoderContext(out, Map.of(LogRequest.class, LogRequest.ENCODER),
                Map.of(URL.class, (value, json) -> json.add(value.toString())), null, true);
        // The null logSource is left out, so the first element becomes {"events":[]}.
        context.add(List.of(new LogRequest(null, List.of()), new URL("http://127.0.0.1/")));
        // Closing the context completes the JSON text before out is read.
        context.close();
        assertEquals("[{\"events\":[]},\"http://127.0.0.1/\"]", out.toString());
    }
}
