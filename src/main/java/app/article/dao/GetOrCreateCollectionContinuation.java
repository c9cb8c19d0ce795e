package app.article.dao;

import app.ui.AppUtils;

@z.r.k.a.e(c = "com.renmetix.androidcore.engine.database.dao.ProfileCollectionDao$DefaultImpls", f = "ProfileCollectionDao.kt", l = {43, 47, 48}, m = "getOrCreateCollection")
public final class GetOrCreateCollectionContinuation extends z.r.k.a.c_2 {
    // Fields hold state kept across suspension, and label records where to resume.
    public Object firstState;
    public Object secondState;
    public Object result;
    public int label;

    public GetOrCreateCollectionContinuation(z.r.d<? super GetOrCreateCollectionContinuation> completion) {
        super((z.r.d) completion);
    }

    @Override
    public final Object p(Object $result) {
        this.result = $result;
        // flags the continuation as resumed before re-entering the suspending function
        this.label |= Integer.MIN_VALUE;
        return AppUtils.fetchChannels(null, null, this);
    }
}
