package app.network;

import c0.c0_2;
import c0.m0;

import z.c_2;

/**
 * Content length and content type come from the wrapped body. Only the source is replaced, so
 * reads go through ProgressSource.
 */
public final class ProgressResponseBody extends m0 {
    @Override
    public d0.g h() {
        return (d0.g) bufferedSource.getValue();
    }

    public final m0 responseBody;
    public final ProgressListener listener;
    public final c_2 bufferedSource;

    @Override
    public long c() {
        return responseBody.c();
    }

    @Override
    public c0_2 g() {
        return responseBody.g();
    }

    public ProgressResponseBody(m0 responseBody, ProgressListener listener) {
        z.u.c.i.e(responseBody, "responseBody");
        z.u.c.i.e(listener, "listener");
        this.responseBody = responseBody;
        this.listener = listener;
        // The ProgressSource is built inside this callback rather than directly in the
        // constructor. The wrapped body's source is only requested from there.
        bufferedSource = c.m.a.m.s1(new z.u.b.a<Object>() {
            @Override
            public Object invoke()  {
                ProgressResponseBody body = ProgressResponseBody.this;
                d0.g source = body.responseBody.h();
                return c.m.a.m.q(new ProgressSource(body, source));
            }

        });
    }
}
