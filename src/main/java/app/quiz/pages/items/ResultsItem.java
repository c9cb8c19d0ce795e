/*
 * The quiz results page, typed by the quiz_results_page layout. At construction it scores the
 * QUESTION-type items of the quiz: each question's answer is taken from answerMap by questionId,
 * falling back to the answer stored in its data, and compared with its correctAnswer. The counts
 * decide passed, and a ResultsViewModel listing per-question results is created lazily on first
 * access. The footer label depends on whether the quiz allows multiple submissions.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;
import app.engine.inserts.forms.FormItem;
import app.engine.inserts.forms.QuizInsert;
import app.i18n.StringKey;
import app.json.JsonMapKt;

import kotlin.LazyKt;

import com.ortec.sciencrew.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultsItem extends Question {
	public final QuizInsert state;
	public final Map <Integer, Integer> answerMap;
	public final List <Question> questions;
	public final  int correctCount;

	public final int incorrectCount;
    public final boolean passed;
    public final Lazy resultsViewModel;

    public final int layoutRes;

    // The members above under the names the results page binding reads.
    public final ScreenContext environment;
    public final int wrongCount;
    public final Lazy<ResultsViewModel> viewModel;
    /** The page's title and text; the binding shows each part only when it is set. */
    public final String titleMessage;
    public final String headerMessage;

    public ResultsItem(int questionId, QuestionType type, String title, String text, Map<String, ?> data, ScreenContext context, QuizInsert state, Map<Integer, Integer> answerMap) {
        super(questionId, type, title, text, data, context);

        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");

        this.state = state;
        this.answerMap = answerMap;
        List sourceList = null;
        // Without a QuizInsert there are no questions, so both counts are 0 and the pass rule
        // below compares 0 with 0, which passes.
        if (state != null) {
            Iterable items = state.getItems();
            Collection destination = new ArrayList();

            for (Object item : items) {
                // Only QUESTION items are scored; pages of other types from the same insert are
                // left out.
                if ( ( (Question)item ).type == QuestionType.QUESTION) destination.add(item);
            }

            sourceList = (List)destination;
        }

        List <Question> questions = sourceList;
        if (questions == null) {
            questions = EmptyList.INSTANCE;
        }

        this.questions = questions;

        final class StateInit extends Lambda implements Function0 {
            StateInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Captures the constructor's context parameter and this item; questions and
                // answerMap are already assigned when the view model is first built.
                ResultsItem quizResultsViewModel = ResultsItem.this;
                return new ResultsViewModel((List) quizResultsViewModel.questions, quizResultsViewModel.answerMap, context);
            }
        }

        this.resultsViewModel = LazyKt.lazy(new StateInit());

		var correctAnswers = new ArrayList <Question>();
		var wrongAnswers = new ArrayList <Question>();

        for (final Question element : this.questions) {
            // Every QUESTION-type item must be a QuestionItem; anything else makes this cast
            // throw.
            QuestionItem quizItem = (QuestionItem) element;
            Map <Integer, Integer> map = this.answerMap;
            Integer myAnswer = null;
            if (map != null) {
                myAnswer = map.get(element.questionId);
            }

            if (myAnswer == null) myAnswer = quizItem.getMyAnswer();

            // areEqual is null-safe, so an unanswered question counts as correct only when its
            // correctAnswer also reads as null; e.g. answer 2 against correctAnswer 3 is wrong.
            if (Intrinsics.areEqual( myAnswer, JsonMapKt.getJsonAt(quizItem.data, "correctAnswer", false, 2).getInt() ) ) {
                correctAnswers.add(element);
            }
            else {
                wrongAnswers.add(element);
            }
        }

        correctCount = correctAnswers.size();
        incorrectCount = wrongAnswers.size();

        boolean hasPassed = false;

        FormItem formItem = this.state;
        Integer requiredAnswers = null;

        if (formItem != null) {
			Map config = formItem.getConfig();
            if (config != null) {
                requiredAnswers = JsonMapKt.getJsonAt(config, "requiredCorrectAnswers", false, 2).getAs(Integer.class, true);
            }
        }

        // Without requiredCorrectAnswers in the config, the threshold is the incorrect count: 6
        // right and 4 wrong passes (6 >= 4), while 3 right and 5 wrong fails. With the setting at
        // 8, 7 right fails.
        int requiredCorrect = requiredAnswers != null ? requiredAnswers.intValue() : incorrectCount;
        if (correctCount >= requiredCorrect) hasPassed = true;

        passed = hasPassed;
        layoutRes = R.layout.quiz_results_page;
        environment = context;
        wrongCount = incorrectCount;
        viewModel = (Lazy<ResultsViewModel>) resultsViewModel;
        titleMessage = title;
        headerMessage = text;
    }

    @Override
    public int getTypeCode() {
        return layoutRes;
    }

    public String getButtonLabel() {
		var choice = StringKey.QUIZ_DONE_BUTTON;

		if (state != null) {
			Boolean canReset = state.allowsMultipleSubmissions();

			// allowsMultipleSubmissions may yield null; only an explicit true switches to the
			// restart label.
			if ( Intrinsics.areEqual(canReset, true)) {
				choice = StringKey.QUIZ_RESTART_BUTTON;
			}
		}

		return context.getLayoutOptions().getString(choice);
	}

    /** The footer button's label, under the name the results page binding reads. */
    public String getButtonText() {
        return getButtonLabel();
    }
}
