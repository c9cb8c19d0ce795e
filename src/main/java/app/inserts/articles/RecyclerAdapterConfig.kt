package app.inserts.articles;

import app.media.DiffCallbacks;
import androidx.databinding.ViewDataBinding
import app.feed.cell.ArticleCell

import unnamed.ConversationIdComparator;

/**
 * ConversationIdComparator decides both item identity and content equality when diffing.
 */
val RecyclerAdapterConfig: DiffCallbacks<ArticleCell, ViewDataBinding>.() -> Unit = {
    setBindAction(BricksBinder)
    itemIdProvider = BricksLayoutSelector
    setItemsSameCheck(ConversationIdComparator.byId as (ArticleCell, ArticleCell) -> Boolean)
    setContentsSameCheck(ConversationIdComparator.byContent as (ArticleCell, ArticleCell) -> Boolean)
}
