/*
 * Drives a quiz screen. questions holds the pages on show, currentIndex points at one of them, and
 * answers records a selection per question id. onAnswerTapped is the single step function: it
 * stores the current selection, then either advances, submits the answers as a settings-store
 * change on a background coroutine, restarts the quiz, or navigates back. A successful submission
 * replaces the page list with result pages through showResults. becameVisible publishes the
 * top-bar config and starts collecting the settings store.
 */
package app.forms.quiz

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.analytics.AnalyticsEvents
import app.analytics.ContentType
import app.analytics.PageType
import app.analytics.PageViewEventData
import app.article.context.ScreenContext
import app.engine.inserts.forms.QuizInsert
import app.quiz.pages.items.Question
import app.quiz.pages.items.QuestionItem
import app.quiz.pages.items.QuestionViewModel
import app.quiz.pages.items.QuestionType
import app.quiz.pages.items.ResultsItem
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.dispatcher
import app.navbar.button.buildConfig
import app.ui.AppUtils
import app.engine.inserts.forms.QuizStyle
import app.engine.inserts.forms.ResultStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.LinkedHashMap

class QuizViewModel(
    private val context: ScreenContext,
    screenContext: Map<String, Any?>?,
    private val quizInsert: QuizInsert
) : BaseViewModel() {

    /**
     * Passed as the topBar when becameVisible builds the config.
     */
    private val QuizRepository = QuizStyle(context)

    /**
     * The map under "style" in screenContext feeds the style; a null screenContext yields a null
     * map.
     */
    private val styleConfig: ResultStyle = ResultStyle(context.rootContext,
        screenContext?.let {
            it.getJsonAt("style").asType(Map::class.java, true) as Map<String, Any>?
        }
    )

    /** The page style that the question, text and results pages bind. */
    @JvmField
    val style: ResultStyle = styleConfig

    /**
     * Starts as the insert's items; showResults swaps in result pages, and a restart restores the
     * items.
     */
    val questions =  MutableLiveData(quizInsert.items)

    val questionsLive: LiveData<List<Question>> = questions

    val isLoading = MutableLiveData(false)

    private val currentIndex = MutableLiveData(0)

    val currentIndexLive: LiveData<Int> = currentIndex

    /**
     * Keyed by questionId with the selected id as value. Answering the same question again
     * overwrites its entry, and insertion order sets the order of submitted events.
     */
    private val answers = LinkedHashMap<Int, Int>()

    /**
     * Counted once, on first read, over the insert's items rather than the current list.
     */
    private val questionCount = lazy {
        quizInsert.items.count { it.type == QuestionType.QUESTION }
    }

    var isSynced = false

    var resultsShown = false

    override fun getSession() = PageType.QUIZ

    private val pageViewData = PageViewEventData(ContentType.QUIZ, quizInsert.id?.toString() ?: "")

    /**
     * Re-evaluated on each index change, reading answers.size at that moment; for example, after 2
     * of 5 questions the header ends in "2/5".
     */
    val title = currentIndex.map { index ->
        questions.value?.get(index)?.let { item ->
            when (item) {
                is QuestionItem -> "${context.getStrings().get(StringKey.QUIZ_QUESTION_HEADER_TITLE)} ${answers.size}/${questionCount.value}"
                is ResultsItem -> context.getStrings().get(StringKey.QUIZ_RESULT_HEADER_TITLE)
                else -> null
            }
        }
    }

    /**
     * Percent of questions answered, for example 2 of 5 gives 0.4 × 100 = 40. With no questions
     * and no answers, 0f/0f is NaN, which toInt turns into 0.
     */
    val progress = currentIndex.map {
        ((answers.size.toFloat() / questionCount.value.toFloat()) * 100f).toInt()
    }

    override fun getSettings(): PageViewEventData {
        return pageViewData
    }

    fun becameVisible() {
        context.networkClient.refreshToken()

        // The title is localized only when translatedTitle is non-null.
        val config = styleConfig.buildConfig(
            title = quizInsert.translatedTitle?.let { context.getStrings().localize(it) },
            showTitle = false,
            topBar = QuizRepository
        )
        AppUtils.postOrSetValue(mutableState, config)

        viewModelScope.launch(Dispatchers.IO) {
            collectSource(context.getSettingsStore())
        }
    }

    /**
     * The view is used only for navigating back.
     */
    fun onAnswerTapped(view: View) {
        questions.value?.let { qs ->
            val i = currentIndex.value ?: 0
            val currentItem = questions.value?.get(i)
            (currentItem as? QuestionItem)?.let { item ->
                val selectedIndex = (item.viewModel.value as QuestionViewModel).selectedId.value
                // With no selection, the page still advances but nothing is recorded.
                if (selectedIndex != null) {
                    val key = item.questionId
                    answers[key] = selectedIndex
                }
            }
            val nextIndex = i + 1
            // Branch order matters: advance while pages remain; past the last page, submit once;
            // after results, restart if the insert is available, otherwise leave.
            when {
                nextIndex < qs.size -> {
                    AppUtils.postOrSetValue(currentIndex, nextIndex)
                }
                !resultsShown -> {
                    questions.value?.let {
                        // Each stored answer becomes one event map with its id, response and a
                        // fixed type.
                        val events = answers.map {
                            mapOf(
                                "id" to it.key,
                                "response" to it.value,
                                "type" to 3
                            )
                        }
                        // With no answers nothing is sent. The isLoading check stops a second tap
                        // from starting a parallel submission.
                        if (events.isNotEmpty() && isLoading.value != true) {
                            AppUtils.postOrSetValue(isLoading, true)
                            GlobalScope.launch {
                                // True only when the change was added and the refresh was called;
                                // any exception yields false.
                                val synced = withContext(Dispatchers.dispatcher) {
                                    try {
                                        val event = AnalyticsEvents.quizSubmitEvent(AnalyticsEvents.INSTANCE, quizInsert, events, isSynced, null, 8)
                                        context.getSettingsStore().addChange(event, true)
                                        context.networkClient.refreshSchedule()
                                        true
                                    } catch (e: Throwable) {
                                        Log.e("QuizViewModel", "Error syncing events", e)
                                        false
                                    } finally {
                                        AppUtils.postOrSetValue(isLoading, false)
                                    }
                                }
                                // showResults posts LiveData and may show a dialog, so it runs on
                                // the main dispatcher.
                                withContext(Dispatchers.Main) {
                                    showResults(synced)
                                }
                            }
                        }
                    }
                }
                quizInsert.isAvailable() -> {
                    // start the quiz again
                    answers.clear()
                    // Resetting answers, index, list and resultsShown returns the screen to its
                    // first question.
                    AppUtils.postOrSetValue(currentIndex, 0)
                    AppUtils.postOrSetValue(questions, quizInsert.items)
                    resultsShown = false
                }
                else -> {
                    // nav back
                    view.findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * On success, the index is reset and each results entry's numeric type is matched against
     * QuestionType.value. Entries with no match, or whose enum ordinal is not 0 or 3, are dropped,
     * and null results give an empty list.
     */
    private fun showResults(synced: Boolean) {
        if (synced) {
            AppUtils.postOrSetValue(currentIndex, 0)
            val items = quizInsert.results?.mapNotNull { map ->
                val type = map.getJsonAt("type")
                    .asDouble()?.toInt()?.let { code -> QuestionType.values().firstOrNull { it.value == code } }
                type?.let { type ->
                    when (type.ordinal) {
                        0, 3 -> Question.create(map, type, quizInsert.context, quizInsert, answers)
                        else -> null
                    }
                }
            } ?: emptyList()
            AppUtils.postOrSetValue(questions, items)
            resultsShown = true
        } else {
            // The list and index are left as they were and resultsShown stays false, so the next
            // tap on the last page sends the answers again.
            context.getFeedCache().showAlertDialog(AlertParams.unknownError(context.getStrings()))
        }
    }
}
