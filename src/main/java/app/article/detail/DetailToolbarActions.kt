package app.article.detail

import app.article.context.ArticleContext
import app.feed.cell.action.ActionType
import app.feed.cell.action.CellAction
import app.ui.style.IconType
import java.text.DateFormat

/**
 * One action of the article detail screen's bottom bar as the toolbar view shows it: icons for
 * share, comments and edit, toggles for bookmark and like, labels for author, source and date (the
 * detail counterpart of FlexArticleItem.toMenuAction, which builds them for list cells).
 */
fun ArticleContext.toCellAction(type: ActionType): CellAction = when (type) {
    ActionType.SHARE -> CellAction.IconButton(IconType.SHARE.icon, null, type)
    ActionType.BOOKMARK -> CellAction.Toggle(IconType.ADD_TO_BOOKMARKS, type)
    ActionType.COMMENTS -> CellAction.IconButton(IconType.COMMENTS.icon, null, type)
    ActionType.LIKE, ActionType.LIKE_MODERN -> CellAction.Toggle(IconType.LIKE, type)
    ActionType.AUTHOR -> CellAction.Label(authorsProfile?.fullName ?: article.authorName ?: "", type)
    ActionType.SOURCE -> CellAction.Label(source.localizedTitle(layoutOptions), type)
    ActionType.DATE -> CellAction.Label(
        DateFormat.getDateInstance(DateFormat.MEDIUM, layoutState.getLocale()).format(article.cdate), type
    )
    ActionType.EDIT -> CellAction.IconButton(IconType.EDIT.icon, null, type)
}
