package com.renmetix.androidcore.grid.article.toolbar

import android.view.View
import app.alert.AlertMenuParams
import app.analytics.AnalyticsEvents
import app.article.config.BookmarksConfiguration
import app.article.config.BookmarksToggleCoroutine
import app.article.context.ArticleContext
import app.article.context.DeleteArticleListener
import app.i18n.StringKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
 * What the buttons of ArticleToolBarView do with their article.
 */

/** The source item: opens the channel the article was listed in. */
internal fun ArticleContext.onViewClicked(view: View) {
    GlobalScope.launch(Dispatchers.Main) {
        createPresenter().handleSelectOnChannel(article.channelId, view)
    }
}

/** The edit item: a menu with "edit" (the post editor) and "delete" (DeleteArticleListener). */
internal fun ArticleContext.showEditMenu(view: View) {
    alertPresenter.showListDialog(
        AlertMenuParams.create(
            layoutOptions,
            StringKey.SOCIAL_WALL_EDIT_ARTICLE_TITLE,
            arrayOf(StringKey.EDIT, StringKey.DELETE),
            StringKey.CANCEL
        )
    ) { dialog, which ->
        when (which) {
            0 -> createPresenter().openEditPost(view, this, null)
            1 -> DeleteArticleListener(this).onClick(dialog, which)
        }
    }
}

/**
 * The like toggle: the stored article takes the new liked state and count at once (the toolbar
 * follows [ArticleContext.liked]); the like or unlike goes to the server as an article event.
 */
internal fun ArticleContext.toggleLike() {
    val nowLiked = liked.value != true
    GlobalScope.launch(Dispatchers.IO) {
        val likes = (article.numberOfLikes ?: 0) + if (nowLiked) 1 else -1
        database.articleDao().updateArticles(
            listOf(article.copy(liked = nowLiked, numberOfLikes = likes.coerceAtLeast(0)))
        )
        analytics.addChange(
            AnalyticsEvents.articleEvent(
                AnalyticsEvents.INSTANCE, if (nowLiked) "like" else "unlike", article, null, 4
            )
        )
    }
}

/** The bookmark toggle: removes a bookmarked article from the bookmarks, else adds it. */
internal suspend fun BookmarksConfiguration.toggleBookmark() = BookmarksToggleCoroutine(this)()
