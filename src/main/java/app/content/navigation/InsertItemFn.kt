/*
 * Routes a selected insert to the matching ContentNavigation opener, passing along the channel
 * context and the optional view.
 */
package app.content.navigation

import android.util.Log
import android.view.View
import app.article.context.ChannelContext
import app.cell.insert.Insert
import app.engine.inserts.forms.PollInsert
import app.engine.inserts.forms.SurveyInsert
import kotlinx.coroutines.CoroutineScope

internal class InsertItemFn(
    private val insert: Insert,
    private val contentNavigation: ContentNavigation,
    private val context: ChannelContext,
    private val view: View?,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Surveys and polls each have their own opener; every other insert type only logs an
        // error, and nothing is opened.
        when (insert) {
            is SurveyInsert -> contentNavigation.openSurvey(insert, context, view)
            is PollInsert -> contentNavigation.openPoll(insert, context, view)
            else -> Log.e("ContentNavigation", "Insert not supported on thumb")
        }
    }

}
