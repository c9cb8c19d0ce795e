package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Conversation2;

import java.util.List;
import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reads come in three forms: a continuation for one-shot results, LiveData for observed values,
 * and a paged source for lists.
 */
public interface ConversationDao {

    Object insertConversations(List<Conversation2> conversation2s, Continuation<? super Unit> continuation);

    Object updateConversations(List<Conversation2> conversation2s, Continuation<? super Unit> continuation);

    Object deleteConversation(Conversation2 conversation2, Continuation<? super Unit> continuation);

    /**
     * Answers by id alone, without loading the conversation.
     */
    Object hasConversation(String id, Continuation<? super Boolean> continuation);

    Object getConversationsByType(String type, Continuation<? super List<Conversation2>> continuation);

    LiveData<Conversation2> getActiveConversationLiveData();

    DataSource.Factory<Integer, Conversation2> getPagedConversations();

    Object getAllConversations(Continuation<? super List<Conversation2>> continuation);

    LiveData<Integer> getUnreadCount();

    LiveData<Conversation2> getConversationLiveData(String convoId);

    Object getConversationById(String convoId, Continuation<? super Conversation2> continuation);

}
