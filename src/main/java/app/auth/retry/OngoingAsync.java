package app.auth.retry;

import a0.a.g0;

import c.m.a.m;

import z.n;
import z.r.d;
import z.r.k.a.i;
import z.u.b.p;

/**
 * Coroutine body that runs the function once and then clears
 * the owner's running flag.
 */
@z.r.k.a.e(c = "com.example.androidcore.engine.internal.autoretry.HotRepeatable$asOngoingAsync$1", f = "HotRepeatable.kt", l = {}, m = "invokeSuspend")
public final class OngoingAsync extends i implements p {
    public g0 scope;
    public final /* synthetic */ z.u.b.a function;
    public final /* synthetic */ HotRepeatable owner;

    public OngoingAsync(z.u.b.a aVar, HotRepeatable hotRepeatable, d dVar) {
        super(2, dVar);
        this.function = aVar;
        this.owner = hotRepeatable;
    }

    // Each start gets a fresh instance holding the same function and owner, with the given scope
    // stored.
    @Override // z.r.k.a.a
    public final d b(Object obj, d completion) {
        OngoingAsync invokeSuspend = new OngoingAsync(this.function, this.owner, completion);
        invokeSuspend.scope = (g0) obj;
        return invokeSuspend;
    }

    // Runs the function and clears the owner's flag, the same steps as the resume path below.
    @Override // z.u.b.p
    public Object g(Object obj, Object obj2) {
        g0 scope = (g0) obj;
        d completion = (d) obj2;
        z.u.b.a fn = this.function;
        HotRepeatable hotRepeatable = this.owner;
        if (completion != null) {
            completion.c();
        }
        m.q2(n.a);
        Object v = fn.invoke();
        hotRepeatable.running.set(false);
        return v;
    }

    // The function's return value becomes the coroutine's result.
    @Override // z.r.k.a.a
    public final Object p(Object result) {
        m.q2(result);
        Object v = this.function.invoke();
        this.owner.running.set(false);
        return v;
    }
}
