package app.inserts.articles;

import androidx.databinding.ViewDataBinding;

import app.feed.cell.ArticleCell;

/**
 * Only the first cell is bound; the second cell argument (the row above, null for the first row)
 * is ignored.
 */
val BricksBinder: (ViewDataBinding, ArticleCell, ArticleCell?) -> Unit = { b, i, _ ->
    b.setVariable(1, i)
    b.setVariable(6, i.getStyle())
}
