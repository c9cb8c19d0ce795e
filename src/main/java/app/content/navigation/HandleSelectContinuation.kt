package app.content.navigation

import android.view.View
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.article.context.ProfileContext
import app.article.context.ProfileContext2
import app.article.context.ScreenContext

/**
 * Loads the profile of [context], locally or else remotely, and selects it.
 * @see ContentNavigation.handleSelect
 */
internal class HandleSelectContinuation(
    private val contentNavigation: ContentNavigation,
    private val context: ScreenContext,
    private val view: View
) {
    /**
     * runCatching turns any failure, including a failed cast or remote load, into a failed Result
     * instead of throwing.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        // The local database is tried first; the remote client is asked only when no local profile
        // exists.
        val profile = (context as ProfileContext2).profile.uid.let { uid ->
            contentNavigation.database.profileDao().findProfileByUid(uid)
                ?: contentNavigation.rootContext.platform.app.profilesClient.loadProfileByUid(uid)
        }
        // Null from both sources shows an error alert instead of navigating.
        if (profile != null) {
            // Continue with the loaded profile, in the parent context if there is one
            contentNavigation.handleSelectInBackground(ProfileContext(profile, context.parent ?: context.rootContext), view)
        } else {
            // Open alert to notify user
            context.feedCache.showAlertDialog(AlertParams.unknownError(context.layoutOptions))
        }
    }
}
