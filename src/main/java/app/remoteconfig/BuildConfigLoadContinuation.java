/*
 * A coroutine body that builds a ConfigBundle from the same four assets that
 * AssetConfigReader.load reads. create binds a fresh copy to the given scope. Both invoke and
 * invokeSuspend read the assets directly and return the bundle in one step, with no suspension
 * point.
 */
package app.remoteconfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BuildConfigLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; neither invoke nor invokeSuspend reads it.
     */
    public CoroutineScope scope;
    public final AssetConfigReader loader;

    public BuildConfigLoadContinuation(AssetConfigReader assetConfigReader, Continuation<? super BuildConfigLoadContinuation> continuation) {
        // Arity 2 matches Function2: the scope and the completion continuation.
        super(2, (Continuation) continuation);
        this.loader = assetConfigReader;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BuildConfigLoadContinuation buildConfigLoadContinuation = new BuildConfigLoadContinuation(this.loader, (Continuation) completion);
        buildConfigLoadContinuation.scope = (CoroutineScope) value;
        return (Continuation) buildConfigLoadContinuation;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        AssetConfigReader assetConfigReader = this.loader;
        if (completion != null) {
            ((Continuation<?>) completion).getContext();
        }
        ResultKt.throwOnFailure(Unit.INSTANCE);
        return new ConfigBundle(assetConfigReader.readJson("core_remote.json"), assetConfigReader.readJson("core_selectors.json"), assetConfigReader.readJson("core_i18n.json"), assetConfigReader.readJson("project_i18n.json"));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so no asset is read in that case.
        ResultKt.throwOnFailure(result);
        AssetConfigReader assetConfigReader = this.loader;
        // readJson errors propagate out and fail the coroutine, so a bundle exists only when all
        // four reads succeed.
        return new ConfigBundle(assetConfigReader.readJson("core_remote.json"), assetConfigReader.readJson("core_selectors.json"), assetConfigReader.readJson("core_i18n.json"), assetConfigReader.readJson("project_i18n.json"));
    }
}
