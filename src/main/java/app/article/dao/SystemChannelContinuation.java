/*
 * Keeps the suspended state of ChannelDaoDefaults.getOrCreateSystemChannel between resumptions.
 * result holds the delivered value, and stateOne and stateTwo hold two saved objects.
 * invokeSuspend sets the sign bit of label before calling that method again with this
 * continuation.
 */
package app.article.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sampleapp.androidcore.engine.database.dao.ChannelDao$DefaultImpls", f = "ChannelDao.kt", l = {79, 83, 84}, m = "getOrCreateSystemChannel")
public final class SystemChannelContinuation extends ContinuationImpl {

	public Object result;
	public int label;
	public Object stateOne;
	public Object stateTwo;

	public SystemChannelContinuation(final Continuation<? super SystemChannelContinuation> completion) {
		super((Continuation) completion);
	}

	@Override
	public final Object invokeSuspend(final Object attachedObjects) {
		result = attachedObjects;
		label |= Integer.MIN_VALUE;
		return ChannelDaoDefaults.getOrCreateSystemChannel(null, null, this);
	}
}
