package app.channel.dao;

import app.feed.entity.channel.ChannelChannel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * getChildIds returns only children in the 'platform_channel' category, while countByParent counts
 * every child of the parent.
 */
public interface ChannelChannelDao {
    Object countByParent(long parentId, String parentChannelCategory, Continuation<? super Integer> continuation);

    Object delete(List<ChannelChannel> list, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<ChannelChannel>> continuation);

    Object getChildIds(long parentId, String parentChannelCategory, Continuation<? super List<Long>> continuation);

    Object insert(List<ChannelChannel> list, Continuation<? super Unit> continuation);
}
