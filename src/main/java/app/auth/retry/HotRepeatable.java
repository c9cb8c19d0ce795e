/*
 * Runs a no-argument function in one lazily started coroutine, so every caller awaiting the stored
 * Deferred shares a single execution. The instance is its own coroutine scope, so OngoingAsync
 * runs the function on the chosen dispatcher and then clears the running flag.
 */
package app.auth.retry;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import app.media.CoroutineExtKt;

import kotlinx.coroutines.BuildersKt;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineStart;

/**
 * Utility class that makes sure that async functions
 * only execute once.
 * You can await [HotRepeatable.deferred] as often as you want,
 * they all await the same execution.
 */
public final class HotRepeatable<T> implements CoroutineScope {
    public final CoroutineDispatcher context;
    public final Function0<? extends T> function;
    public AtomicBoolean running;
    public Deferred<? extends T> deferred;

    public HotRepeatable(Function0<? extends T> function, CoroutineDispatcher coroutineContext, int mask) {
        // Bit 2 of mask discards the passed dispatcher for the default one, and this runs before
        // the null check, so a caller may pass null together with mask 2.
        if ((mask & 2) != 0) {
            coroutineContext = CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE);
        }
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.function = function;
        this.context = coroutineContext;
        this.running = new AtomicBoolean(true);
        this.deferred = asOngoingAsync(function);
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public final Deferred<T> asOngoingAsync(Function0<? extends T> function) {
        // With LAZY start nothing runs until the Deferred is awaited or started; each call builds
        // a new Deferred, so only callers awaiting the same stored one share a run.
        return BuildersKt.async(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new OngoingAsync(function, this, null));
    }
}
