package app.group.messages;

import app.feed.model.MessageBundle;

import w.u.p;

public final class PagingWrapperFactory extends w.u.g.a<Integer, MessageBundle> {
    public final w.u.g.a<Integer, MessageBundle> originalFactory;

    public PagingWrapperFactory(w.u.g.a<Integer, MessageBundle> originalFactory) {
        this.originalFactory = originalFactory;
    }

    @Override
    public w.u.g<Integer, MessageBundle> a() {
        // Each call creates a new wrapped source, so every source from this factory gets the
        // position-0 load.
        w.u.g<Integer, MessageBundle> source = this.originalFactory.a();
        return new PagingSourceWrapper((p) source);
    }
}
