package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Comment2;
import app.feed.model.CommentWithProfiles;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.paging.DataSource;

public interface PagedEntryDao {
    Object deleteEntries(List<Comment2> list, Continuation<? super Unit> continuation);
    
    /**
     * Returns directly, with no Continuation or LiveData, so it runs on whichever thread calls it.
     */
    void deleteByKey(long parentId, long channelId, long itemId);
    
    LiveData<Integer> countEntriesByKey(long channelId, long itemId, String type);
    
    LiveData<Integer> countLiveEntries(long channelId, long itemId, String type);

    LiveData<Integer> observeEntryCount(long channelId, long itemId, String type);

    /**
     * Blocks the calling thread and returns the count itself, unlike the LiveData counters above.
     */
    int countEntries(long parentId, long channelId, long itemId, String type);

    /**
     * Suspends and yields one CommentWithProfiles for the given parent, channel, item and type.
     */
    Object findEntry(long parentId, long channelId, long itemId, String type, Continuation<? super CommentWithProfiles> continuation);

    Object listEntries(long channelId, long itemId, String type, Continuation<? super List<Comment2>> continuation);

    DataSource.Factory<Integer, CommentWithProfiles> pagedItemsFactory(long parentId, long channelId, long itemId, String type);
    
    DataSource.Factory<Integer, CommentWithProfiles> pagedItemsSource(long channelId, long itemId, String type);

    Object insertEntries(List<Comment2> list, Continuation<? super Unit> continuation);

    Object updateEntries(List<Comment2> list, Continuation<? super Unit> continuation);
}
