/*
 * Turns each non-null ArticleContext from the agenda list into a navigation to the article detail
 * destination inside the fragment's child nav host, with inMasterDetailView set to true in the
 * arguments.
 */
package com.renmetix.androidcore.content.agenda

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ui.toJsonMap
import app.article.context.ArticleContext
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

class ArticleDetailNavigator constructor(private val fragment: AgendaItemsListFragment) : Observer<ArticleContext?>
{
    override fun onChanged(articleContext: ArticleContext?)
    {
        // Null values are ignored.
        articleContext ?: return

        val args = Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(
                    articleContext.toParcelable(),
                    mapOf("inMasterDetailView" to true).toJsonMap()
                )
            )
        }

        // Does nothing if the host reference was never set or has been cleared.
        fragment.navHostFragmentRef?.get()?.navController?.navigate(R.id.to_articleDetail, args)
    }
}
