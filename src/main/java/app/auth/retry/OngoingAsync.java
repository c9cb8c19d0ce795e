/*
 * Coroutine body for HotRepeatable, wired into the coroutine machinery through create and
 * invokeSuspend, with invoke as a direct path that performs the same steps and returns the
 * function's value as the Deferred's result.
 */
package app.auth.retry;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

/**
 * Coroutine body that runs the function once and then clears
 * the owner's running flag.
 */
@DebugMetadata(c = "com.example.androidcore.engine.internal.autoretry.HotRepeatable$asOngoingAsync$1", f = "HotRepeatable.kt", l = {}, m = "invokeSuspend")
public final class OngoingAsync extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final /* synthetic */ Function0 function;
    public final /* synthetic */ HotRepeatable owner;

    public OngoingAsync(Function0 function, HotRepeatable hotRepeatable, Continuation completion) {
        super(2, completion);
        this.function = function;
        this.owner = hotRepeatable;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        // Each start gets a fresh instance holding the scope it was started in, while the function
        // and owner are shared with this one.
        OngoingAsync invokeSuspend = new OngoingAsync(this.function, this.owner, completion);
        invokeSuspend.scope = (CoroutineScope) obj;
        return invokeSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        Function0 fn = this.function;
        HotRepeatable hotRepeatable = this.owner;
        if (completion != null) {
            completion.getContext();
        }
        // Unit is never a failure, so this check cannot throw here.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        Object v = fn.invoke();
        // The flag is cleared only when the function returns normally; an exception leaves it
        // true.
        hotRepeatable.running.set(false);
        return v;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the function is ever called.
        ResultKt.throwOnFailure(result);
        Object v = this.function.invoke();
        this.owner.running.set(false);
        return v;
    }
}
