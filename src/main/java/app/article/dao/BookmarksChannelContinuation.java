package app.article.dao;

import app.ui.AppUtils;

@z.r.k.a.e(c = "com.sampleapp.androidcore.engine.database.dao.ChannelDao$DefaultImpls", f = "ChannelDao.kt", l = {93}, m = "getBookmarksChannel")
public final class BookmarksChannelContinuation extends z.r.k.a.c_2 {
	public Object result;
	public int label;

	public BookmarksChannelContinuation(z.r.d<? super BookmarksChannelContinuation> completion) {
		super((z.r.d) completion);
	}

	// Stores the resumed value, then sets label's top bit while keeping its lower bits, e.g. 1
	// becomes 0x80000001, before re-entering getBookmarksChannel with this object.
	@Override
	public final Object p(Object attachedObjects) {
		result = attachedObjects;
		label |= Integer.MIN_VALUE;
		return AppUtils.getBookmarksChannel(null, this);
	}
}
