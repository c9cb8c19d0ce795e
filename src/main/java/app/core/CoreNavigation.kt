/*
 * Turns callbacks posted through CoreLiveData into suspending calls. Each suspending method wraps
 * a callback around its continuation and passes it to withActivity, so the coroutine waits until
 * that callback resumes it with an activity's result. navigateTo posts its callback without
 * waiting.
 */
package app.core

import android.view.View
import app.article.context.PlatformContext
import app.content.navigation.ContentNavigation
import kotlin.coroutines.suspendCoroutine

public class CoreNavigation internal constructor(
    private val coreLiveData: CoreLiveData
) {

    /** The activity command queue this navigation posts to. */
    public val events: CoreLiveData get() = coreLiveData

    public suspend fun awaitLatestContent(): PlatformContext? {
        return suspendCoroutine<PlatformContext?>({ continuation ->
            val obj = ContentTagCallback(continuation)
            this.coreLiveData.withActivity(obj)
        })
    }

    public fun navigateTo(actionId: Int) {
        this.coreLiveData.withActivity(NavigateCallback(actionId))
    }

    /**
     * The block runs only when the content area was found. On null the method returns quietly
     * without calling it.
     */
    public suspend fun onContentFragment(block: suspend (ContentNavigation, View) -> Unit) {
        val pair = suspendCoroutine<Pair<ContentNavigation, View>?>(
            { continuation ->
                val obj = ContentNavCallback(continuation)
                this.coreLiveData.withActivity(obj)
            }
        )
        if (pair == null) {
            return
        }
        block(
            pair.first,
            pair.second
        )
    }
}
