package app.inserts.articles;

import app.media.DiffCallbacks;
import androidx.databinding.ViewDataBinding
import app.feed.cell.ArticleCell

import unnamed.InsertArticleDiffChecks;

/**
 * InsertArticleDiffChecks decides both item identity and content equality when diffing.
 */
val RecyclerAdapterConfig: DiffCallbacks<ArticleCell, ViewDataBinding>.() -> Unit = {
    setBindAction(BricksBinder)
    itemIdProvider = BricksLayoutSelector
    setItemsSameCheck(InsertArticleDiffChecks.byId as (ArticleCell, ArticleCell) -> Boolean)
    setContentsSameCheck(InsertArticleDiffChecks.byContent as (ArticleCell, ArticleCell) -> Boolean)
}
