/*
 * Carries three values from one HTTP exchange: the status code, a redirect URL and the wait in
 * milliseconds before the next request.
 */
package com.google.android.gms.internal.auth;

import java.net.URL;

// An upload's outcome.
public final class HttpResponse {
    public final int statusCode;
    public final URL redirectUrl;
    public final long nextRequestWaitMs;

    public HttpResponse(int statusCode, URL redirectUrl, long nextRequestWaitMs) {
        this.statusCode = statusCode;
        this.redirectUrl = redirectUrl;
        this.nextRequestWaitMs = nextRequestWaitMs;
    }
}
