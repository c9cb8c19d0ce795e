package app.content.navigation

import androidx.fragment.app.FragmentActivity
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.media.ResultCallback
import app.ui.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Stores the index of the bottom navigation tab that shows the same article or channel as [context],
 * then resumes [cont].
 */
private class BottomNavigationMatcher(
    private val cont: Continuation<Unit>,
    private val context: ScreenContext,
    private val selectedIndex: Ref.ObjectRef<Int>
) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        // Match the tab from the current layout
        val bottomNavView = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The loop never stops early, so with several matching tabs the last one's index is kept;
        // with none, selectedIndex keeps its previous value.
        AppUtils.getNavTabs(bottomNavView).forEachIndexed { tabIndex, tab ->
            val tabContext = tab.context
            // An article matches only when both id and sourceId are equal; a channel needs both id
            // and category equal.
            if (context is ArticleContext) {
                // Select when existing tab has same article id and source id
                if (tabContext !is ArticleContext || tabContext.article.id != context.article.id || tabContext.article.sourceId != context.article.sourceId) {
                    // Acts as continue: skips to the next tab without storing this one.
                    return@forEachIndexed
                }
            } else if (context is ChannelContext) {
                // Select when existing tab has same channel id and category
                if (tabContext !is ChannelContext || tabContext.channel.id != context.channel.id || tabContext.channel.category != context.channel.category) {
                    return@forEachIndexed
                }
            } else {
                // Unhandled context type
                return@forEachIndexed
            }
            // Matches, select the tab
            selectedIndex.element = tabIndex
        }
        // Always resumes exactly once, after all tabs are checked, whether or not a tab matched.
        cont.resume(Unit)
    }
}
