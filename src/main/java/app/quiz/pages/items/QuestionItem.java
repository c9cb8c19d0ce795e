/*
 * A multiple-choice quiz page, typed by the quiz_question_page layout. Its QuestionViewModel is
 * built lazily from the same data map and context on first access. The user's stored answer is
 * read from the data's myAnswer field.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;

import kotlin.LazyKt;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionItem extends Question {

	/**
	 * Looks the value up in data on every call, so it reflects the map's current content; null
	 * when the lookup yields no integer.
	 */
	public final Integer getMyAnswer() {
		return JsonMapKt.getJsonAt(data, "myAnswer", false, 2).getInt();
	}

    /** The user's answer id, as the result card binding reads it. */
    public final Integer getAnswerId() {
        return getMyAnswer();
    }

    public final Lazy viewModel;
    public final int layoutRes;

    @Override
    public int getTypeCode() {
        return layoutRes;
    }

    public QuestionItem(int questionId, QuestionType type, String title, String text, Map<String, ?> data, ScreenContext context) {
        super(questionId, type, title, text, data, context);

        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");

        viewModel = LazyKt.lazy(new QuestionViewModelInit(data, context));
        layoutRes = R.layout.quiz_question_page;
    }
}
