package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Message2;
import app.feed.model.MessageBundle;

import java.util.Date;
import java.util.List;
import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All methods but containsMessage return their result through a continuation, LiveData or a paged
 * source.
 */
public interface MessageDao {

    Object insertMessages(List<Message2> receivedMessages, Continuation<? super Unit> continuation);

    Object updateMessages(List<Message2> messages, Continuation<? super Unit> continuation);

    Object deleteMessages(List<Message2> messages, Continuation<? super Unit> continuation);

    LiveData<MessageBundle> getMessagesLiveData(String convoId);

    Object getMessagesByIds(List<String> messageIds, Continuation<? super List<Message2>> continuation);

    LiveData<Message2> getMessageLiveData(String messageId);

    DataSource.Factory<Integer, MessageBundle> getPagedMessages(String convoId);

    Object getMessageDate(String messageId, Continuation<? super Date> continuation);

    /**
     * Returns at most limit bundles for one conversation, each pairing a message with its sender.
     */
    Object getRecentMessages(String convoId, int limit, Continuation<? super List<MessageBundle>> continuation);

    Object getMessageById(String messageId, Continuation<? super Message2> continuation);

    Object getMessagesForConversation(String convoId, Continuation<? super List<Message2>> continuation);

    /**
     * The only method here that returns its answer directly, with no continuation.
     */
    boolean containsMessage(String id);

    Object deleteConversationMessages(String convoId, Continuation<? super Unit> continuation);

}
