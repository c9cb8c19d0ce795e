package app.article.dao;

import app.article2.Tag;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Comment storage. Each method delivers its result through the given continuation.
 */
public interface CommentDao {
    Object getUidsForArticle(long articleId, long channelId, String channelCategory, Continuation<? super List<String>> continuation);

    Object deleteCommentsForArticle(long articleId, long channelId, Continuation<? super Unit> continuation);

    Object deleteCommentsForChannel(long channelId, Continuation<? super Unit> continuation);

    Object insertComments(List<Tag> list, Continuation<? super Unit> continuation);
}
