package app.feed.cell

import android.view.View
import app.article2.ContactProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * [authorClick] as a coroutine body for Java callers: the reporter post binding
 * (ArticleItemBinding2) launches it when the author's name or avatar is clicked. The last argument
 * is the continuation slot of a coroutine body, unused here.
 */
class AuthorClickContinuation(
    private val profile: ContactProfile,
    private val item: FlexReporterPostCellItem,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.authorClick(profile, view)
    }
}
