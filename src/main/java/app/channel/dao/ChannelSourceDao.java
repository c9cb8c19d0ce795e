package app.channel.dao;

import app.feed.entity.channel.ChannelSource;

import java.util.List;

import z.n;

public interface ChannelSourceDao {
    /**
     * deleteByChannel, getByChannel, update and delete compare channelCategory with '=', so a null
     * category matches no rows.
     */
    Object deleteByChannel(long channelId, String channelCategory, z.r.d<? super n> continuation);

    Object deleteAll(List<ChannelSource> list, z.r.d<? super n> continuation);

    Object getByChannel(long channelId, String channelCategory, z.r.d<? super List<ChannelSource>> continuation);

    Object insert(ChannelSource channelSource, z.r.d<? super n> continuation);

    Object insertAll(List<ChannelSource> list, z.r.d<? super n> continuation);

    Object updateAll(List<ChannelSource> list, z.r.d<? super n> continuation);
}
