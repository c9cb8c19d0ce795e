package app.channel.dao;

import app.feed.entity.channel.ChannelChannel;

import java.util.List;

import z.n;

/**
 * getChildIds returns only children in the 'platform_channel' category, while countByParent counts
 * every child of the parent.
 */
public interface ChannelChannelDao {
    Object countByParent(long parentId, String parentChannelCategory, z.r.d<? super Integer> continuation);

    Object delete(List<ChannelChannel> list, z.r.d<? super n> continuation);

    Object getAll(z.r.d<? super List<ChannelChannel>> continuation);

    Object getChildIds(long parentId, String parentChannelCategory, z.r.d<? super List<Long>> continuation);

    Object insert(List<ChannelChannel> list, z.r.d<? super n> continuation);
}
