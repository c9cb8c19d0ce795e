package app.group.messages;

import app.feed.model.MessageBundle;

import w.u.p;

/**
 * Forwards every call to the wrapped source except k, which is changed to always start its load at
 * position 0.
 */
public final class PagingSourceWrapper extends p<MessageBundle> {
    public final p<MessageBundle> original;

    @Override
    public void a(w.u.g.b onInvalidatedCallback) {
        this.original.a(onInvalidatedCallback);
    }

    @Override
    public void c() {
        this.original.c();
    }

    @Override
    public void g(w.u.g.b onInvalidatedCallback) {
        this.original.g(onInvalidatedCallback);
    }

    @Override
    public void k(p.d params, p.b<MessageBundle> callback) {
        // Load from position 0 up to the end of the requested range
        int loadSize = params.a + params.b;
        p.d fromStart = new p.d(0, loadSize, loadSize, params.d);
        this.original.k(fromStart, callback);
    }

    @Override
    public void l(p.g params, p.e<MessageBundle> callback) {
        this.original.l(params, callback);
    }

    public PagingSourceWrapper(p<MessageBundle> original) {
        this.original = original;
    }
}
