/*
 * Opens the ObvaVex fragment for a collection context from a view. It hides the tab bar on that
 * context and sends only the parceled context, with null in place of filters.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import app.article.context.CollectionContext
import androidx.navigation.Navigation.findNavController
import app.ui.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

suspend fun selectAction_select_on_channel_people_finder_job(
    collectionContext: CollectionContext,
    fromView: View
) {

    collectionContext.hideTabBar = true;

    val bundle = Bundle()

    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(
        collectionContext.toParcelable(), null
    ))

    findNavController(fromView).navigateSafe(R.id.to_obvaVexFragment, bundle)
}
