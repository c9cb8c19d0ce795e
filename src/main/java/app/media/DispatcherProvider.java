/*
 * Function that CoroutineExtKt's lazy holder calls once to build its shared dispatcher.
 */
package app.media;

import android.os.AsyncTask;

import app.util.CoroutineUtils;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates a coroutine dispatcher backed by the AsyncTask thread pool.
public final class DispatcherProvider extends Lambda<Object> implements Function0<Object> {

    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    public DispatcherProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Coroutines sent to this dispatcher run on the shared AsyncTask thread pool, alongside
        // any other AsyncTask work.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        return CoroutineUtils.asCoroutineDispatcher(executor);
    }
}
