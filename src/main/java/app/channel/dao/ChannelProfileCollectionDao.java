package app.channel.dao;

import app.feed.entity.channel.ChannelProfileCollection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChannelProfileCollectionDao {
    /**
     * A row that collides on a unique or primary key is replaced instead of making the insert
     * fail.
     */
    Object insert(ChannelProfileCollection channelProfileCollection, Continuation<? super Unit> continuation);
}
