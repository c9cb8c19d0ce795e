package app.articleinfo.comments

import android.util.Log
import androidx.room.withTransaction
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.analytics.AnalyticsEvents
import app.article.context.ArticleContext
import app.article.context.CommentContext
import app.article2.Comment2
import app.articleinfo.ArticleInfoClient
import app.json.JsonSerializer
import app.json.getJsonAt
import app.chat.linkspan.MentionEntity
import app.network.JsonNormalizer
import app.ui.toJsonMap
import com.renmetix.androidcore.engine.articleinfo.comments.json.Comment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles calls and loading commands - Update, delete, add, store and refresh comments
 */
class CommentsRepository(private val context: ArticleContext) {

    /**
     * Extract article from context
     */
    val article = context.article

    /**
     * Extract current comment store
     */
    val commentStore = context.getDatabase().pagedEntryDao()

    /**
     * Client for the article info API, created on first use
     */
    private val apiClientLazy = lazy {
        // The client is only built when comments are refreshed, so deleting, editing or adding a
        // comment never reads the API config.
        ArticleInfoClient(
            context.getRootContext().platform.app.appPreferencesRepository,
            context.getRootContext().platform.app.platformServices
        )
    }

    /**
     * @param[comment] the comment to delete
     */
    suspend fun deleteComment(comment: CommentContext) {
        try {
            comment.comment.run {
                // Record delete event
                context.getSettingsStore().addChange(
                    AnalyticsEvents.deleteCommentEvent(
                        AnalyticsEvents.INSTANCE, this,
                        article, null, 4
                    ),
                    sync = true
                )
            }
            // Counting and deleting run off the main thread. Any failure in this block is caught
            // below.
            withContext(Dispatchers.IO) {
                // Count the entries before they are deleted
                val commentCount = comment.comment.run {
                    // The count must be read before deleteByKey, because afterwards the rows are
                    // gone and it would come back as 0.
                    commentStore.countEntries(
                        id = id,
                        parentId = articleId,
                        userId = channelId,
                        channelCategory = channelCategory
                    )
                }

                comment.comment.run {
                    // Delete the comment
                    commentStore.deleteByKey(
                        id = id,
                        parentId = articleId,
                        userId = channelId,
                    )
                }

                val articleWithComments = context.getDatabase().articleDao()
                    .findArticleWithRelationsByChannel(
                        id = article.id,
                        channel = article.channelId,
                        channelCategory = article.channelCategory
                    )

                // The new count is the stored count minus the removed entries, for example 10 - 3
                // = 7. If the article row is missing, the count falls back to 0.
                val numberOfComments =
                    articleWithComments?.article?.numberOfComments?.minus(commentCount)
                        ?: 0
                // Every stored row of this article id gets the new count, not just the row for
                // this channel.
                updateArticleComments(id = comment.comment.articleId, newCount = numberOfComments)
            }
        } catch (throwable: Throwable) {
            // Failures are logged and shown as an alert but not rethrown, so callers cannot tell
            // that the delete failed.
            Log.e("CommentsRepository", "Error syncing events")
            context.getFeedCache().showAlertDialog(
                AlertParams.commentStoredNotSynced(context.getLayoutOptions())
            )
        }
    }

    /**
     * @param[text] new body of the comment
     * @param[entities] mentions in the new body
     * @param[changedComment] the comment being edited
     * @param[original] comment sent along with the edit event when it is not the edited one
     */
    suspend fun editComment(
        text: String,
        entities: List<MentionEntity>?,
        changedComment: Comment2,
        original: Comment2?
    ) {
        //Update the comment
        commentStore.updateEntries(
            listOf(
                changedComment.copy(
                    text = text,
                    meta = entities?.let { mapOf("entities" to it.map { entity -> entity.toMap() }).toJsonMap() }
                )
            )
        )

        // The store update above sits outside this try, so a failure there reaches the caller.
        // Only recording the event is caught here.
        try {
            changedComment.run {
                // Record edit event; the original is only sent if it is another comment
                context.getSettingsStore().addChange(
                    AnalyticsEvents.editCommentEvent(
                        text,
                        entities?.map { it.toMap() },
                        changedComment,
                        context.getCurrentRecord()?.fullName.orEmpty(),
                        article,
                        original.takeIf { id != original?.id }
                    ),
                    sync = true
                )
            }
        } catch (throwable: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            context.getFeedCache().showAlertDialog(
                AlertParams.commentStoredNotSynced(context.getLayoutOptions())
            )
        }
    }

    /**
     * Loads the article's comments and their replies from the server and syncs them with the store
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshArticleComments() {
        // Nested replies are flattened one level into the same list as top-level comments. A
        // missing response or comment list returns here without touching the store. An empty list
        // still runs the sync, deleting every stored comment and setting the count to 0.
        val newComments = (apiClientLazy.value.loadArticleComments(article)
            ?.getJsonAt("articles.${article.id}.comments")
            ?.valueAs(List::class.java, true) as List<Map<String, Any?>>?)
            ?.flatMap { comment ->
                listOf(comment) + (comment.getJsonAt("comments")
                    .valueAs(List::class.java, true) as List<Map<String, Any?>>?).orEmpty()
            }
            ?.mapNotNull {
                JsonSerializer.moshi.adapter(Comment::class.java)
                    .fromJson(it.toJsonMap())?.run {
                        Comment2(
                            articleId = article.id,
                            channelId = article.channelId,
                            channelCategory = article.channelCategory,
                            id = id,
                            parent_id = parentId.takeIf { it != 0.toLong() },
                            cdate = createdDate,
                            text = this.comment,
                            uid = uid,
                            author = author,
                            deleted = deleted,
                            meta = meta?.toJsonMap(),
                            checksum = JsonNormalizer.checksum(this@run.toString())
                        )
                    }
            } ?: return

        /**
         * Get the latest comment store
         */
        val comments = this.commentStore.listEntries(
            parentId = article.id,
            userId = article.channelId,
            channelCategory = article.channelCategory
        )

        // Comments that are new or changed on the server
        val inserts = newComments.filter { newComment -> comments.none { comment -> comment.id == newComment.id && comment.checksum == newComment.checksum } }
        // Stored comments that are no longer on the server
        val deletes = comments.filter { comment -> newComments.none { newComment -> newComment.id == comment.id } }

        // Deletes and inserts run in one transaction, so readers never see the store with stale
        // rows removed but fresh ones not yet added.
        context.getDatabase().withTransaction {
            commentStore.deleteEntries(deletes)
            commentStore.insertEntries(inserts)
        }

        // Update the article with the current count
        updateArticleComments(
            id = article.id, newCount = newComments.size
        )
    }

    /**
     * Sets the comment count on the stored rows of the article where it differs
     */
    suspend fun updateArticleComments(id: Long, newCount: Int) {
        // All relation rows for the id are fetched, and only those whose count differs are
        // rewritten. If none differ, an empty list is passed to the update.
        val update = context.getDatabase().articleDao().findArticleRelations(id = id)
            .filter { it.article.numberOfComments != newCount }
            .map { it.article.copy(numberOfComments = newCount) }
        context.getDatabase().articleDao().updateArticles(articles = update)
    }

    /**
     * @param[text] of comment
     * @param[entities] mentions in the comment
     * @param[commentWithServerId] the comment replied to, or null for a top-level comment
     * Records the add comment event to settings store, then updates the article's comment count
     */
    suspend fun addComment(text: String, entities: List<MentionEntity>?, commentWithServerId: Comment2?) {
        //Get the stored article to read its current comment count
        val id = context.getDatabase().articleDao().findArticleWithRelationsByChannel(
            id = article.id,
            channel = article.channelId,
            channelCategory = article.channelCategory
        )?.article

        try {
            commentWithServerId.run {
                //Create the add comment event
                context.getSettingsStore().addChange(
                    AnalyticsEvents.createCommentEvent(
                        text,
                        entities?.map { it.toMap() },
                        context.getCurrentRecord()?.fullName.orEmpty(),
                        article,
                        commentWithServerId
                    ),
                    sync = true
                )
            }

            // Update the article with the current count
            updateArticleComments(
                id = article.id, newCount = id?.numberOfComments?.plus(1) ?: 0
            )

        } catch (throwable: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            context.getFeedCache().showAlertDialog(
                AlertParams.commentStoredNotSynced(context.getLayoutOptions())
            )
        }
    }
}
