/*
 * LiveData map function that turns a list of profiles into a LiveData of channel sections. Each
 * input list starts a coroutine-backed liveData block, which calls emitChannelSections with that
 * list and the selector held here.
 */
package app.article.context;

import androidx.arch.core.util.Function;

import java.util.List;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveDataScope;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ListMapper<I, O> implements Function {
    public final ChannelContextSelector source;

    public ListMapper(ChannelContextSelector source) {
        this.source = source;
    }

    @Override
    public Object apply(Object input) {
        List profiles = (List) input;
        // A new LiveData is built for every input list, using an empty coroutine context and the
        // default timeout.
        return CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT, (scope, continuation) -> ChannelSectionsEmitterKt.emitChannelSections((LiveDataScope) scope, profiles, this.source, continuation));
    }
}
