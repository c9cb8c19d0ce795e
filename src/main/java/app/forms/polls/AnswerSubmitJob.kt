/*
 * Submits one poll answer as a coroutine body. It marks the view model as submitting, sends the
 * vote, shows a thank-you alert, and asks for a schedule refresh. When the poll is editable, it
 * then swaps in a fresh poll insert. Any failure other than cancellation ends in an error alert,
 * and the submitting flag is cleared on every exit.
 */
package app.forms.polls

import android.util.Log
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.engine.inserts.forms.PollInsert
import app.ui.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class AnswerSubmitJob(
    val viewModel: PollViewModel,
    val answerIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /** The form Java callers launch it in (VoteClickHandler); the continuation is unused. */
    constructor(viewModel: PollViewModel, answerIndex: Int, completion: Continuation<*>?) : this(viewModel, answerIndex)

    /** Sends the vote as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    /**
     * Both invoke overloads end here.
     */
    suspend operator fun invoke() {
        AppUtils.postOrSetValue(viewModel.isSubmitting, true)
        try {
            viewModel.poll.submit(answerIndex)
            val strings = viewModel.strings
            val params = AlertParams.formThanks(strings)
            viewModel.context.getFeedCache().showAlertDialog(params)
            viewModel.context.getNetworkClient().refreshSchedule()
            if (!viewModel.readOnly) {
                val ad = viewModel.context.getInsertManager().findMatchingField(viewModel.poll)
                // Only a PollInsert replaces the poll; a null or other match keeps the current
                // one. The item list is rebuilt either way.
                if (ad != null && ad is PollInsert) {
                    viewModel.poll = ad
                }
                viewModel.updateItems(true)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine rather than showing the
            // error alert.
            throw e
        } catch (e: Throwable) {
            Log.e("PollQuestionsTable", "Error submitting answer", e)
            val strings = viewModel.strings
            val params = AlertParams.unknownError(strings)
            viewModel.context.getFeedCache().showAlertDialog(params)
        } finally {
            // Runs on success, failure and cancellation, so isSubmitting cannot be left true.
            AppUtils.postOrSetValue(viewModel.isSubmitting, false)
        }
    }
}
