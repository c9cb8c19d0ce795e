package app.network;

import c0.b0_2;
import c0.f0_2;
import c0.g0;
import c0.k0;
import c0.m0;

/**
 * Rebuilds each response so that its body reports download progress. Every other field is copied
 * over unchanged.
 */
public final class ProgressInterceptor implements b0_2 {
    public final ProgressListener listener;

    @Override
    public k0 a(b0_2.a chain) {
        z.u.c.i.e(chain, "chain");
        int statusCode;
        g0 request;
        f0_2 protocol;
        String message;
        c0.y_2 handshake;
        c0.z_2.a headers;
        k0 networkResponse;
        k0 cacheResponse;
        k0 priorResponse;
        long sentRequestAtMillis;
        long receivedResponseAtMillis;
        k0 response = ((c0.r0.h.g) chain).a(((c0.r0.h.g) chain).f);
        m0 responseBody = response.l;
        // A response without a body is returned as is, and no progress is reported for it.
        if (responseBody == null) {
            return response;
        }

        statusCode = response.i_2;
        request = response.f;
        protocol = response.g;
        message = response.h;
        handshake = response.j;
        headers = response.k.h();
        networkResponse = response.m;
        cacheResponse = response.n;
        priorResponse = response.o;
        sentRequestAtMillis = response.p;
        receivedResponseAtMillis = response.q;
        ProgressResponseBody progressBody = new ProgressResponseBody(responseBody, listener);
        // The rebuilt response needs a non-negative code, a request, a protocol and a message. If
        // any is missing, this throws IllegalStateException instead of building a response.
        if (statusCode < 0) {
            throw new IllegalStateException("code < 0: " + statusCode);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        return new k0(
                request,
                protocol,
                message,
                statusCode,
                handshake, headers.c(), progressBody,
                networkResponse,
                cacheResponse,
                priorResponse,
                sentRequestAtMillis,
                receivedResponseAtMillis,
                response.r
        );
    }

    public ProgressInterceptor(ProgressListener listener) {
        z.u.c.i.e(listener, "listener");
        this.listener = listener;
    }
}
