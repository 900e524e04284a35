package com.google.android.gms.internal.auth;

import java.net.URL;

// An upload's outcome: a the status code, b the redirect URL, c the wait before the next request.
public final class d0_2 {
    public final int a;
    public final URL b;
    public final long c;

    public d0_2(int a, URL b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
