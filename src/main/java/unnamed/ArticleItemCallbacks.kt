package unnamed

import app.feed.cell.ArticleCell

/**
 * The diff checks of the article card lists: the same article cell (same article and source) and
 * unchanged contents (same article id), as the cells themselves decide.
 */
object ArticleItemCallbacks {
    @JvmField
    val itemsSame: (ArticleCell, ArticleCell) -> Boolean = { old, new -> old.isSameItem(new) }

    @JvmField
    val contentsSame: (ArticleCell, ArticleCell) -> Boolean = { old, new -> old.areContentsSame(new) }
}
