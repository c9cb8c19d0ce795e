/*
 * Opens a form as a poll, survey or quiz depending on its settings, always parented to
 * ContentNavigation's root context, or shows a form-not-found alert when the form is null. A form
 * whose settings hold any other value opens nothing and shows no alert.
 */
package app.content.navigation

import android.view.View
import app.alert.AlertParams
import app.engine.inserts.forms.FormItem
import app.engine.inserts.forms.FormType
import app.engine.inserts.forms.PollInsert
import app.engine.inserts.forms.QuizInsert
import app.engine.inserts.forms.SurveyInsert
import app.i18n.StringKey

suspend fun selectAction_open_form_with_id_job (
    form: FormItem?,
    contentNavigation: ContentNavigation,
    view: View
) {

    if (form != null) {
        // Each branch casts to the insert type matching the settings, so a POLL form that is not a
        // PollInsert (and likewise for survey and quiz) throws ClassCastException.
        when (form.settings) {
            FormType.POLL ->
                contentNavigation.openPoll(
                    pollInsert = form as PollInsert,
                    parentContext = contentNavigation.rootContext,
                    fromView = view
                )
            FormType.SURVEY ->
                contentNavigation.openSurvey(
                    surveyInsert = form as SurveyInsert,
                    parentContext = contentNavigation.rootContext,
                    fromView = view
                )
            FormType.QUIZ ->
                contentNavigation.openQuiz(
                    quizInsert = form as QuizInsert,
                    parentContext = contentNavigation.rootContext,
                    fromView = view
                )
            else -> {

            }
        }
    } else {
        contentNavigation.dialogManager.showAlertDialog(AlertParams.create(
            localize = contentNavigation.localizer,
            title = StringKey.FORM_NOT_FOUND_TITLE,
            message = StringKey.FORM_NOT_FOUND_MESSAGE
        ))
    }
}
