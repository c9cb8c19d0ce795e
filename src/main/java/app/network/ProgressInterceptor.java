/*
 * OkHttp interceptor that lets the request proceed and then swaps the response body for a
 * ProgressResponseBody, so reading the body reports progress to the listener. Every other response
 * field, the exchange included, is copied into a new Response. A response with no body is returned
 * unchanged. Progress is reported only as the body is read, not when this interceptor returns.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class ProgressInterceptor implements Interceptor {
    public final ProgressListener listener;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        int statusCode;
        Request request;
        Protocol protocol;
        String message;
        Handshake handshake;
        Headers.Builder headers;
        Response networkResponse;
        Response cacheResponse;
        Response priorResponse;
        long sentRequestAtMillis;
        long receivedResponseAtMillis;
        // The chain is cast to RealInterceptorChain, so any other Chain implementation throws
        // ClassCastException here.
        Response response = ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }

        statusCode = response.code();
        request = response.request();
        protocol = response.protocol();
        message = response.message();
        handshake = response.handshake();
        headers = response.headers().newBuilder();
        networkResponse = response.networkResponse();
        cacheResponse = response.cacheResponse();
        priorResponse = response.priorResponse();
        sentRequestAtMillis = response.sentRequestAtMillis();
        receivedResponseAtMillis = response.receivedResponseAtMillis();
        ProgressResponseBody progressBody = new ProgressResponseBody(responseBody, listener);
        // These checks throw IllegalStateException for a negative code or a missing request,
        // protocol or message before the new Response is built; the wrapping body already exists
        // at this point.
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
        // headers.build() yields the original headers unchanged, since nothing is added to the
        // builder.
        return new Response(
                request,
                protocol,
                message,
                statusCode,
                handshake, headers.build(), progressBody,
                networkResponse,
                cacheResponse,
                priorResponse,
                sentRequestAtMillis,
                receivedResponseAtMillis,
                response.exchange()
        );
    }

    public ProgressInterceptor(ProgressListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
