/*
 * Holds the suspended state of ChannelDaoDefaults.getBookmarksChannel. result keeps the value
 * delivered on resumption, and invokeSuspend sets the sign bit of label before calling that method
 * again with this continuation.
 */
package app.article.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sampleapp.androidcore.engine.database.dao.ChannelDao$DefaultImpls", f = "ChannelDao.kt", l = {93}, m = "getBookmarksChannel")
public final class BookmarksChannelContinuation extends ContinuationImpl {
	public Object result;
	public int label;

	public BookmarksChannelContinuation(Continuation<? super BookmarksChannelContinuation> completion) {
		super((Continuation) completion);
	}

	@Override
	public final Object invokeSuspend(Object attachedObjects) {
		result = attachedObjects;
		label |= Integer.MIN_VALUE;
		return ChannelDaoDefaults.getBookmarksChannel(null, this);
	}
}
