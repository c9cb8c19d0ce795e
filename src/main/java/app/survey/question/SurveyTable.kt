/*
 * Shows a survey as a table and submits its answers. The questions property turns the survey's
 * JSON maps into typed question objects, and init arranges them by survey section, appends a
 * submit button and records a page view. The submit button runs handleTap, which validates,
 * collects answers and passes them to submitSurvey, which syncs them through syncEvents and then
 * shows a thank-you alert.
 */
package app.survey.question

import android.util.Log
import android.view.View
import app.article.context.ScreenContext
import app.analytics.AnalyticsEvents
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEvent
import app.analytics.PageViewEventData
import app.engine.inserts.forms.SurveyInsert
import app.i18n.StringKey
import app.json.getJsonAt
import app.settings.table.CodeKeyed
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.ButtonTableItem
import app.table.items.CheckBoxItem
import app.ui.postOrSetValue
import androidx.navigation.findNavController
import app.alert.AlertParams
import app.media.MediaEvent
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SurveyTable(private val survey: SurveyInsert, context: ScreenContext) : TableViewModel(survey.hasTitle(), context.rootContext) {

    /**
     * Declared before init, so it is filled first and init can look questions up by index; a
     * survey without a question list gives an empty list.
     */
    var questions: List<Question> = survey.getQuestions()?.mapNotNull { d ->
        val questionType = getJsonAt(d, "type").asValue(Double::class.javaObjectType, true)?.toInt()
        // The JSON number is truncated, so 5.0 gives RATING, while 10.0 gives null and that map is
        // logged and dropped.
        val tp = SurveyQuestionKind.values().firstOrNull { it.value == questionType }
        val id = getJsonAt(d, "id").asValue(Double::class.javaObjectType, true)?.toInt()
        val q = if (tp != null && id != null) {
            // Only five kinds get a class; RHETORICAL, SLIDER, OPT_IN and RESULTS fall to else and
            // are dropped with a warning.
            when (tp) {
                SurveyQuestionKind.CHECKBOX -> CheckboxQuestion(id, d, tp, this@SurveyTable)
                SurveyQuestionKind.RADIO -> RadioQuestion(id, d, tp, this@SurveyTable)
                SurveyQuestionKind.RATING -> RatingQuestion(id, d, tp, this@SurveyTable)
                SurveyQuestionKind.TEXT -> TextQuestion(id, d, tp, this@SurveyTable)
                SurveyQuestionKind.IMAGE -> ImageQuestion(id, d, tp, this@SurveyTable)

                else -> {
                    "This question type is not supported (yet): $tp".also { Log.w("SurveyQuestion", it) }
                    null
                }
            }
        } else {
            "Unknown question type: $questionType or no id".also { Log.e("SurveyQuestion", it) }
            null
        }

        q
    } ?: emptyList()

    init {
        // Add questions to the table
        val sections = mutableListOf<TableSection>()
        // A section with a title or intro gets an empty header section ahead of its questions; one
        // with neither adds only question sections.
        survey.sections?.forEach { section ->
            val t = getJsonAt(section, "title").asValue(String::class.java, false)
            val subtitle = getJsonAt(section, "intro").asValue(String::class.java, false)
            if (t != null || subtitle != null) {
                sections.add(TableSection(emptyList(), t, subtitle, null, this@SurveyTable))
            }
            getJsonAt(section, "questions").asValue(List::class.java, true)?.forEach { questionId ->
                val id = (questionId as Number).toInt()
                questions.firstOrNull { it.index == id }?.getQuestion()?.let { sections.add(it) }
            }

        }

        // Add submit button
        if (sections.isNotEmpty()) {
            val submitButton = ButtonTableItem(SubmitButtonKind.SUBMIT, this@SurveyTable) {
                handleTap(it)
            }
            val submitButtonTitle = context.messages.get(StringKey.SURVEY_SUBMIT_BUTTON)
            submitButton.subtitle.set(submitButtonTitle)

            sections.add(TableSection(items = listOf(submitButton), table = this@SurveyTable))
            // Posted only when at least one section exists, so a survey without sections shows no
            // table and no submit button.
            _sections.postOrSetValue(sections.toList())
        }

        // We notify the system that the survey was viewed
        GlobalScope.launch(Dispatchers.IO) {
            context.analytics.addChange(
                AnalyticsEvents.pageViewEvent(
                    PageViewEvent(
                        PageType.SURVEY,
                        PageViewEventData(
                            ContentType.SURVEY,
                            survey.id?.toString() ?: ""
                        )
                    )
                )
            )
        }
    }

    /**
     * The loading flag serves as the checked state and flips on each tap; for radio options, every
     * other item in the same section with a different label is set to false.
     */
    override fun onItemClicked(item: TableItem, onView: View, other: Boolean) {
        if (item is CheckBoxItem) {
            // update checkbox's state
            item.loading.set(!item.loading.get())

            // If is radio button, unselect the others options
            if (item.option.preferenceField == "radio") {
                findSection(item)?.items?.filter {
                    (it as? CheckBoxItem)?.option?.label != item.option.label
                }
                    ?.forEach { it.loading.set(false) }
            }
        }
    }

    private fun handleTap(view: View) {
        val coreLiveData = context.coreLiveData
        coreLiveData.postCommand(MediaEvent.Stop(MediaEvent))

        if (!survey.isAvailable()) {
            context.alertPresenter.showAlertDialog(AlertParams.formAlreadyFilled(context.messages))
            return
        }

        // Clear the errors of a previous submit
        items?.forEach { it.error.set(null) }

        // Every question is checked in list order, but only the first error is shown, titled by
        // its question or by a generic title.
        val errors = questions.mapNotNull { q ->
            q.getValidationError()?.let { message -> message to q }
        }

        if (errors.isNotEmpty()) {
            // Show the first invalid answer
            val (message, question) = errors.first()
            val alert = AlertParams(
                question.getErrorTitle() ?: context.messages.get(StringKey.UNKNOWN_ERROR_TITLE),
                message,
                context.messages.get(StringKey.OK)
            )
            context.alertPresenter.showAlertDialog(alert, ChoiceClickListener(question, message, this))
            return
        }

        // Unanswered questions are left out; a RADIO answer to question 4 becomes a map of id 4,
        // type 3 and the response value.
        val results = questions.mapNotNull { q ->
            q.getAnswerValue()?.let { value ->
                mapOf("id" to q.index, "type" to q.type.value, "response" to value)
            }
        }

        // If no question has an answer, nothing is sent and no alert is shown.
        if (results.isNotEmpty()) {
            GlobalScope.launch { submitSurvey(view, results) }
        }
    }

    /**
     * Sets loading, runs the sync on the media dispatcher, then on the main thread clears loading
     * and shows the thanks alert that navigates back.
     */
    private suspend fun submitSurvey(view: View, results: List<Map<String, Any>>) {
        loading.postOrSetValue(true)

        withContext(Dispatchers.dispatcher()) {
            syncEvents(results)
        }

        withContext(Dispatchers.Main) {
            loading.postOrSetValue(false)
            context.alertPresenter.showAlertDialog(
                AlertParams.formThanks(context.messages)
            ) { _, _ ->
                view.findNavController().navigateUp()
            }
        }
    }

    /**
     * Queues the submit event with the answers, then refreshes the network client's schedule; any
     * throwable is logged and turns into false.
     */
    private suspend fun syncEvents(results: List<Map<String, Any>>): Boolean {
        // We record the results as an event and sync it
        return try {
            context.analytics.addChange(
                AnalyticsEvents.submitFormEvent(AnalyticsEvents.INSTANCE, this@SurveyTable.survey, results, null, 4), true
            )

            context.getNetworkClient().refreshSchedule()
            true
        } catch (e: Throwable) {
            Log.e("SurveyTable", "Error syncing events", e)
            false
        }
    }

    enum class SubmitButtonKind(private val key: String) : CodeKeyed {
        SUBMIT("submit");

        override fun getCode(): String = key
    }
}
