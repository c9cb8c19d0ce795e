package app.article.context;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ListMapper<I, O> implements Function {
    public final ChannelContextSelector source;

    public ListMapper(ChannelContextSelector source) {
        this.source = source;
    }

    @Override
    public Object apply(Object input) {
        List profiles = (List) input;
        // Each emitted list gets a new ChannelSectionsEmitter bound to this mapper's selector.
        return w.i.b.e.I(null, 0L, new ChannelSectionsEmitter(profiles, this.source, null), 3);
    }
}
