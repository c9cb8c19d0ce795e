/*
 * Saves a settings page's preferences and then navigates back, running as a coroutine block. It
 * marks the page as saving and refreshes its save state before the save starts. On failure it
 * shows an error dialog, restores the save action and clears the saving flag so the user can try
 * again. Cancellation is rethrown rather than shown as an error.
 */
package app.settings

import android.view.View
import androidx.navigation.findNavController
import app.alert.AlertParams
import app.i18n.StringKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SaveProfileHandler(
    private val viewModel: SaveableSettingsPage,
    private val view: View,
) : suspend (CoroutineScope) -> Unit {

    /** Launched as a coroutine block, it runs [saveButtonHandler]. */
    override suspend fun invoke(scope: CoroutineScope) = saveButtonHandler()

    suspend fun saveButtonHandler() {
        viewModel.isSaving.set(true)
        viewModel.updateSaveState()

        try {
            viewModel.preferenceSource.save()
            view.findNavController().navigateUp()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val presenter = viewModel.context.getAlertPresenter()
            val localize = viewModel.context.getTranslator()

            // The message prefers the cause's message, then the exception's own, then a generic
            // translated text.
            presenter.showAlertDialog(
                AlertParams(
                    title = localize.translateKey(StringKey.UNKNOWN_ERROR_TITLE),
                    message = (e.cause?.localizedMessage ?: e.localizedMessage
                    ?: localize.translateKey(StringKey.UNKNOWN_ERROR_MESSAGE)),
                    confirm = localize.translateKey(StringKey.OK),
                    cancel = null,
                )
            )

            // Runs only on failure; on success the screen is left, so the saving state is not
            // reset.
            viewModel.setActions(viewModel.saveAction)
            viewModel.isSaving.set(false)
        }
    }
}
