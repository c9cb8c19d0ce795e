package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Notification2;
import app.feed.model.ContentNotificationBasic;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Notification2 storage. Methods that take a Continuation deliver their result through it. The
 * methods without one return a LiveData to observe instead.
 */
public interface ItemDao2 {
    Object insertItems(List<? extends Notification2> list, Continuation<? super Unit> continuation);

    Object updateItems(List<? extends Notification2> list, Continuation<? super Unit> continuation);

    Object getItemsForChannel(long id, Continuation<? super List<? extends Notification2>> continuation);

    Object getItemsForGroup(long id, Continuation<? super List<? extends Notification2>> continuation);

    Object getPendingItems(Continuation<? super List<? extends Notification2>> continuation);

    LiveData<List<Notification2>> getItemsLiveDataByIds(List<Long> ids);

    LiveData<List<Notification2>> getItemsLiveData(long id);

    Object getItemsByOwner(long id, Continuation<? super List<? extends Notification2>> continuation);

    Object countItems(long id, Continuation<? super Integer> continuation);

    LiveData<Integer> countItemsLiveDataByIds(List<Long> ids);

    Object getItemsByParent(long id, Continuation<? super List<? extends Notification2>> continuation);

    LiveData<Integer> countAllLiveData();

    LiveData<List<Notification2>> getItemsLiveDataForChannel(long id);

    /**
     * Looks items up by the ids given; countItemsByIds and deleteItemsByIds take the same kind of
     * list.
     */
    Object getItemsByIds(List<Long> ids, Continuation<? super List<? extends Notification2>> continuation);

    Object countItemsByIds(List<Long> ids, Continuation<? super Integer> continuation);

    Object getAllItems(Continuation<? super List<? extends Notification2>> continuation);

    LiveData<List<Notification2>> getItemsLiveDataByParent(long id);

    /**
     * Delivers a single Notification2 rather than a list.
     */
    Object getFirstItem(Continuation<? super Notification2> continuation);

    Object deleteItemsByIds(List<Long> ids, Continuation<? super Unit> continuation);

    LiveData<List<ContentNotificationBasic>> getItemSummaries();

    Object getItemsByKey(long id, Continuation<? super List<? extends Notification2>> continuation);

    Object getAllItemIds(Continuation<? super List<Long>> continuation);

    Object countItemsForGroup(long id, Continuation<? super Integer> continuation);
}
