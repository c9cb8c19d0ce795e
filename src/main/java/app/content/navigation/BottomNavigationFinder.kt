package app.content.navigation

import androidx.fragment.app.FragmentActivity
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.media.ResultCallback
import app.ui.AppUtils
import app.ui.badge.Tab
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Stores the bottom navigation tab that shows the same article or channel as [context],
 * then resumes [cont].
 */
private class BottomNavigationFinder(
    private val cont: Continuation<Unit>,
    private val context: ScreenContext,
    private val selectedTab: Ref.ObjectRef<Tab>
) : ResultCallback {
    /**
     * Every tab is checked and the last matching one is kept; with no match, selectedTab keeps its
     * previous value.
     */
    override fun onResult(activity: FragmentActivity) {
        // Match the tab from the current layout
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).let bottomNavView@{ navView ->
            AppUtils.getNavTabs(navView).forEach r1@{ tab ->
                val tabContext = tab.context
                // An article matches on id plus sourceId and a channel on id plus category; any
                // other context type never matches.
                if (context is ArticleContext) {
                    // Select when existing tab has same article id and source id
                    if (tabContext !is ArticleContext || tabContext.article.id != context.article.id || tabContext.article.sourceId != context.article.sourceId) {
                        // Labelled return leaves only this lambda call, so the loop goes on with
                        // the next tab.
                        return@r1 // continue
                    }
                } else if (context is ChannelContext) {
                    // Select when existing tab has same channel id and category
                    if (tabContext !is ChannelContext || tabContext.channel.id != context.channel.id || tabContext.channel.category != context.channel.category) {
                        return@r1 // continue
                    }
                } else {
                    // Unhandled context type
                    return@r1 // continue
                }
                // Matches, select the tab
                selectedTab.element = tab
            }
        }
        // Resumed once after the whole loop, even if no tab matched, so the waiting coroutine
        // always continues.
        cont.resume(Unit)
    }
}
