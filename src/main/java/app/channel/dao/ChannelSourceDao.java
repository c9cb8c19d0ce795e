package app.channel.dao;

import app.feed.entity.channel.ChannelSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChannelSourceDao {
    /**
     * deleteByChannel, getByChannel, update and delete compare channelCategory with '=', so a null
     * category matches no rows.
     */
    Object deleteByChannel(long channelId, String channelCategory, Continuation<? super Unit> continuation);

    Object deleteAll(List<ChannelSource> list, Continuation<? super Unit> continuation);

    Object getByChannel(long channelId, String channelCategory, Continuation<? super List<ChannelSource>> continuation);

    Object insert(ChannelSource channelSource, Continuation<? super Unit> continuation);

    Object insertAll(List<ChannelSource> list, Continuation<? super Unit> continuation);

    Object updateAll(List<ChannelSource> list, Continuation<? super Unit> continuation);
}
