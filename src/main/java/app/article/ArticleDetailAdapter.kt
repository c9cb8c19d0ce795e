package app.article

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import app.article.context.ArticleContext
import app.media.DiffFragmentAdapter

/**
 * Fragment pages for ArticleContext items, diffed by the given callback.
 */
class ArticleDetailAdapter(
    fragment: Fragment,
    diffCallback: DiffUtil.ItemCallback<ArticleContext>,
    val onRetry: (() -> Unit)?) : DiffFragmentAdapter<ArticleContext>(fragment, diffCallback) {
    companion object
}
