package app.auth.retry;

import a0.a.e0_2;
import a0.a.g0;
import a0.a.k0;
import a0.a.q0;

import app.media.CoroutineExtKt;

import c.m.a.m;

import java.util.concurrent.atomic.AtomicBoolean;

import z.u.c.i;

/**
 * Utility class that makes sure that async functions
 * only execute once.
 * You can await [HotRepeatable.deferred] as often as you want,
 * they all await the same execution.
 */
public final class HotRepeatable<T> implements g0 {
    public final e0_2 context;
    public final z.u.b.a<? extends T> function;
    public AtomicBoolean running;
    public k0<? extends T> deferred;

    /**
     * Bit 2 of mask replaces the given context with the default dispatcher, so the passed context
     * is ignored then. running starts true and deferred is created here, from the constructor.
     */
    public HotRepeatable(z.u.b.a<? extends T> function, e0_2 coroutineContext, int mask) {
        if ((mask & 2) != 0) {
            coroutineContext = CoroutineExtKt.getDispatcher(q0.c);
        }
        i.e(function, "function");
        i.e(coroutineContext, "coroutineContext");
        this.function = function;
        this.context = coroutineContext;
        this.running = new AtomicBoolean(true);
        this.deferred = asOngoingAsync(function);
    }

    @Override // a0.a.g0
    public z.r.f q() {
        return this.context;
    }

    /**
     * Every call creates a new deferred; only the one stored in deferred is shared by waiters.
     */
    public final k0<T> asOngoingAsync(z.u.b.a<? extends T> function) {
        return m.k(this, null, 2, new OngoingAsync(function, this, null), 1, null);
    }
}
