package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.Message2;
import app.feed.model.MessageBundle;

import java.util.Date;
import java.util.List;

/**
 * All methods but containsMessage return their result through a continuation, LiveData or a paged
 * source.
 */
public interface MessageDao {

    Object insertMessages(List<Message2> receivedMessages, z.r.d<? super z.n> continuation);

    Object updateMessages(List<Message2> messages, z.r.d<? super z.n> continuation);

    Object deleteMessages(List<Message2> messages, z.r.d<? super z.n> continuation);

    LiveData<MessageBundle> getMessagesLiveData(String convoId);

    Object getMessagesByIds(List<String> messageIds, z.r.d<? super List<Message2>> continuation);

    LiveData<Message2> getMessageLiveData(String messageId);

    w.u.g.a<Integer, MessageBundle> getPagedMessages(String convoId);

    Object getMessageDate(String messageId, z.r.d<? super Date> continuation);

    /**
     * Returns at most limit bundles for one conversation, each pairing a message with its sender.
     */
    Object getRecentMessages(String convoId, int limit, z.r.d<? super List<MessageBundle>> continuation);

    Object getMessageById(String messageId, z.r.d<? super Message2> continuation);

    Object getMessagesForConversation(String convoId, z.r.d<? super List<Message2>> continuation);

    /**
     * The only method here that returns its answer directly, with no continuation.
     */
    boolean containsMessage(String id);

    Object deleteConversationMessages(String convoId, z.r.d<? super z.n> continuation);

}
