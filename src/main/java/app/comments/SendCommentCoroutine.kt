package app.comments

import app.article.context.CommentContext
import app.ui.AppUtils.postOrSetValue

suspend fun sendCommentCoroutine(viewModel: CommentsViewModel) {
    val mentions = viewModel.itemCache.getMetaEntities()
    
    // A null editingContext means a new comment is posted; otherwise the comment being edited is
    // updated.
    if (viewModel.editingContext == null) {
        // Add mode - optimistic UI update
        val articleRef = viewModel.article // Local reference for smart cast
        // With no article, nothing is posted, but the text is still cleared and comments are still
        // refreshed.
        articleRef?.let { ctx ->
            val text = viewModel.textInputCurrentValue.toString()
            // When isReply is set, context must be a CommentContext or this cast throws.
            val replyParent = if (viewModel.isReply) (viewModel.context as CommentContext).comment else null
            
            // Optimistic update immediately; an unset count becomes 0
            val current = ctx.commentsCount.value
            postOrSetValue(ctx.commentsCount, current?.plus(1) ?: 0)
            
            // Delegate to shareHandler
            ctx.getShareHandler().addComment(text, mentions, replyParent)
        }
        // Clear UI
        postOrSetValue(viewModel.formattedText, null)
        // Refresh after adding
        viewModel.refreshComments(true)
    } else {
        // Edit mode
        val articleRef = viewModel.article // Local reference for smart cast
        articleRef?.let { ctx ->
            val text = viewModel.textInputCurrentValue.toString()
            // The !! throws if editingContext became null after the branch check.
            val editing = viewModel.editingContext!!.comment
            val replyParent = if (viewModel.isReply) (viewModel.context as CommentContext).comment else null
            
            // Delegate to shareHandler
            ctx.getShareHandler().editComment(text, mentions, editing, replyParent)
        }
        // Clear edit state
        viewModel.editingContext = null
        // The text is cleared even when no article was set and nothing was sent.
        postOrSetValue(viewModel.formattedText, null)
    }
}
