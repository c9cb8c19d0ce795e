/*
 * Turns each ArticleContext held by the differ into an ArticleDetailFragment page. The article's
 * parcelable form reaches that fragment through its arguments bundle under the
 * "navDestinationVariables" key.
 */
package app.article

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import app.article.context.ArticleContext
import app.media.DiffFragmentAdapter
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment

class ArticleDetailAdapter(
    fragment: Fragment,
    diffCallback: DiffUtil.ItemCallback<ArticleContext>,
    val onRetry: (() -> Unit)?) : DiffFragmentAdapter<ArticleContext>(fragment, diffCallback) {

    /** The page of the article at [position]: its detail screen, opened on the article's context. */
    override fun createFragment(position: Int): Fragment = ArticleDetailFragment().apply {
        arguments = Bundle().apply {
            // When the differ has no item at this position, the first NavDestinationVariables
            // value is null instead of the call failing.
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(asyncListDiffer.getItem(position)?.toParcelable(), null)
            )
        }
    }

    companion object
}
