package app.settings

import app.article.context.PlatformContext
import com.renmetix.androidcore.android.NavDestinationVariables

// The factory's own constructor, under a name that only it answers to.
private typealias ProfilePageFactory = ContentViewModelFactory

/**
 * The factory of the user's profile page, under the argument names the profile screen passes:
 * the page title, whether to start a full refresh, the screen's navigation state and the root
 * context of the content.
 */
fun ContentViewModelFactory(
    pageTitle: String?,
    initiateFullRefreshIfNeeded: Boolean,
    navDestinationVariables: NavDestinationVariables,
    contextPage: PlatformContext
): ContentViewModelFactory =
    ProfilePageFactory(pageTitle, initiateFullRefreshIfNeeded, navDestinationVariables, contextPage)
