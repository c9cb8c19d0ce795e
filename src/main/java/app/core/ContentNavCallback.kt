/*
 * Resolves the content area's navigation object and nav host view from the activity, and hands
 * them to the coroutine waiting on the continuation. The continuation is resumed with the pair
 * when the container carries a ContentNavigation tag, or with null when the tag is missing or any
 * step throws.
 */
package app.core

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.content.navigation.ContentNavigation
import app.media.ResultCallback
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContentNavCallback(
    private val continuation: Continuation<Pair<ContentNavigation, View>?>
) : ResultCallback {

    public open override fun onResult(activity: FragmentActivity) {
        try {
            // If the tag holds another type, the cast throws a ClassCastException. The catch below
            // then resumes with null.
            val objTag = activity.findViewById<ViewGroup>(R.id.content_container)
                ?.getTag(R.id.content_container_navigation) as ContentNavigation?
            if (objTag != null) {
                this.continuation.resume(
                    Pair(
                        objTag,
                        activity.findViewById<View>(R.id.content_nav_host_fragment)!!
                    )
                )
                return
            }
            // The new exception is only passed to the log for its stack trace and is never thrown.
            Log.w("Navigation", "Could not navigate in content area", IllegalStateException())
            this.continuation.resume(null)
        } catch (e: Throwable) {
            Log.e("Navigation", "Could not navigate in content area", e)
            this.continuation.resume(null)
        }
    }
}
