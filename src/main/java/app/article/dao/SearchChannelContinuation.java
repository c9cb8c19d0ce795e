/*
 * Holds resume state for a suspended ChannelDaoDefaults.getSearchChannel call. When the call is
 * resumed, invokeSuspend stores the result, flags the label and runs getSearchChannel again with
 * this object as its continuation.
 */
package app.article.dao;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.renmetix.androidcore.engine.database.dao.ChannelDao$DefaultImpls", f = "ChannelDao.kt", l = {89}, m = "getSearchChannel")
public final class SearchChannelContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public SearchChannelContinuation(Continuation<? super SearchChannelContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the top bit is set, so the lower bits of label stay unchanged.
        this.label |= Integer.MIN_VALUE;
        // A null first argument is passed, so this object alone carries state into the call.
        return ChannelDaoDefaults.getSearchChannel(null, this);
    }
}
