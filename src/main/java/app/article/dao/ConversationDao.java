package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Conversation2;

import java.util.List;

/**
 * Reads come in three forms: a continuation for one-shot results, LiveData for observed values,
 * and a paged source for lists.
 */
public interface ConversationDao {

    Object insertConversations(List<Conversation2> conversation2s, z.r.d<? super z.n> continuation);

    Object updateConversations(List<Conversation2> conversation2s, z.r.d<? super z.n> continuation);

    Object deleteConversation(Conversation2 conversation2, z.r.d<? super z.n> continuation);

    /**
     * Answers by id alone, without loading the conversation.
     */
    Object hasConversation(String id, z.r.d<? super Boolean> continuation);

    Object getConversationsByType(String type, z.r.d<? super List<Conversation2>> continuation);

    LiveData<Conversation2> getActiveConversationLiveData();

    w.u.g.a<Integer, Conversation2> getPagedConversations();

    Object getAllConversations(z.r.d<? super List<Conversation2>> continuation);

    LiveData<Integer> getUnreadCount();

    LiveData<Conversation2> getConversationLiveData(String convoId);

    Object getConversationById(String convoId, z.r.d<? super Conversation2> continuation);

}
