/*
 * Reads the ContentNavigation stored as a tag on the content container. It then resumes the
 * waiting coroutine with that object's rootContext, or with null when the container or the tag is
 * missing.
 */
package app.core

import android.view.ViewGroup
import app.article.context.PlatformContext
import androidx.fragment.app.FragmentActivity
import app.content.navigation.ContentNavigation
import app.media.ResultCallback
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContentTagCallback(
    private val continuation: Continuation<PlatformContext?>
) : ResultCallback {

    public open override fun onResult(activity: FragmentActivity) {
        // Nothing is caught here. A tag of another type makes the cast throw, and the continuation
        // is then not resumed.
        val objTag = activity.findViewById<ViewGroup>(R.id.content_container)
            ?.getTag(R.id.content_container_navigation) as ContentNavigation?

        continuation.resume(
            objTag?.rootContext
        )
    }
}
