/*
 * Response body wrapper that keeps the wrapped body's length and media type but reads through a
 * ProgressSource, so each read reports progress to the listener. The buffered source is built
 * lazily on the first source() call and then reused. Every caller therefore reads the same stream,
 * and the byte count accumulates in one place.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    @Override
    public BufferedSource source() {
        return (BufferedSource) bufferedSource.getValue();
    }

    public final ResponseBody responseBody;
    public final ProgressListener listener;
    public final Lazy bufferedSource;

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.responseBody = responseBody;
        this.listener = listener;
        // Deferring responseBody.source() means the underlying body is not opened until something
        // reads it.
        bufferedSource = LazyKt.lazy(new Function0<Object>() {
            @Override
            public Object invoke()  {
                ProgressResponseBody body = ProgressResponseBody.this;
                BufferedSource source = body.responseBody.source();
                return Okio.buffer(new ProgressSource(body, source));
            }

        });
    }
}
