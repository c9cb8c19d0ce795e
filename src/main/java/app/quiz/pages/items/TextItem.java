/*
 * A quiz page type with no state of its own beyond its layout: its type code is the quiz_text_page
 * layout resource, and unlike OptInItem, QuestionItem and ResultsItem it reads nothing from its
 * data map.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TextItem extends Question {
    public final int layoutRes;

    public TextItem(int questionId, QuestionType type, String title, String text, Map<String, ?> data, ScreenContext context) {
        super(questionId, type, title, text, data, context);

        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");

        layoutRes = R.layout.quiz_text_page;
    }

    @Override
    public int getTypeCode() {
        return layoutRes;
    }
}
