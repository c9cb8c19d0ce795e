/*
 * Hands callers one shared coroutine dispatcher, which DispatcherProvider creates on the first
 * getDispatcher call and which is reused after that.
 */
package app.media;

import kotlinx.coroutines.Dispatchers;

import app.util.CoroutineUtils;

import kotlin.Lazy;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineExtKt {

    public static final Lazy dispatcherHolder = CoroutineUtils.lazy(DispatcherProvider.INSTANCE);

    public static final CoroutineDispatcher getDispatcher(Dispatchers receiver) {
        // The cast matches what DispatcherProvider returns.
        return (CoroutineDispatcher) dispatcherHolder.getValue();
    }
}
