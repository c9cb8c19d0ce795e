package app.article.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.article2.Channel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation are Kotlin suspend functions. The Object they return is either
 * the result or the coroutine suspension marker, so it must not be cast to the result type
 * directly.
 */
public interface ItemDao {
    Object clearItems(Continuation<? super Unit> continuation);
    
    Object deleteAllItems(Continuation<? super Unit> continuation);
    
    Object deleteItem(Channel item, Continuation<? super Unit> continuation);
    
    Object getAllItems(Continuation<? super List<? extends Channel>> continuation);
    
    Object getFirstItem(Continuation<? super Channel> continuation);
    
    Object getItemById(long id, Continuation<? super Channel> continuation);
    
    Object getItemsByIds(List<Long> list, Continuation<? super List<? extends Channel>> continuation);
    
	Object getItemsByParent(long parentId, String type, Continuation<? super List<? extends Channel>> continuation);
    
    Object getItemsByOwner(long ownerId, Continuation<? super List<? extends Channel>> continuation);
    
    Object getItemsByName(String name, Continuation<? super List<? extends Channel>> continuation);
    
    /**
     * Returns at once and delivers rows later through LiveData, without a Continuation.
     */
    LiveData<List<Channel>> getItemsLiveData(long parentId, String type);
    
    Object getLatestItem(Continuation<? super Channel> continuation);
    
    Object insertItem(Channel item, Continuation<? super Unit> continuation);
    
    Object insertItems(List<? extends Channel> list, Continuation<? super Unit> continuation);
    
    Object rawQuery(SupportSQLiteQuery query, Continuation<? super List<? extends Channel>> continuation);
    
    /**
     * The query is supplied at run time, so no fixed SQL backs this call.
     */
    LiveData<List<Channel>> rawQueryLiveData(SupportSQLiteQuery query);
    
    Object updateItem(Channel item, Continuation<? super Unit> continuation);
    
    Object updateItems(List<? extends Channel> list, Continuation<? super Unit> continuation);
}
