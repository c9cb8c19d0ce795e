/*
 * Holds the suspended state of getOrCreateCollection between its suspension points. label records
 * where to resume, the two state fields keep values across a suspension, and result receives the
 * resumption value. invokeSuspend stores that value and re-enters the function with this object.
 */
package app.article.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.renmetix.androidcore.engine.database.dao.ProfileCollectionDao$DefaultImpls", f = "ProfileCollectionDao.kt", l = {43, 47, 48}, m = "getOrCreateCollection")
public final class GetOrCreateCollectionContinuation extends ContinuationImpl {
    public Object firstState;
    public Object secondState;
    public Object result;
    public int label;

    public GetOrCreateCollectionContinuation(Continuation<? super GetOrCreateCollectionContinuation> completion) {
        super((Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flags the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return ProfileCollectionDaoDefaults.getOrCreateCollection(null, null, this);
    }
}
