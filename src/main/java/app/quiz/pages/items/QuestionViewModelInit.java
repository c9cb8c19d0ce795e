/*
 * Lazy initialiser for QuestionItem.viewModel: the first getValue call constructs a
 * QuestionViewModel from the item's data and screen context, which also builds its answer rows.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuestionViewModelInit extends Lambda implements Function0 {
    public final Map<String, Object> data;
    public final ScreenContext context;

    public QuestionViewModelInit(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(0);
        this.data = (Map<String, Object>) map;
        this.context = screenContext;
    }

    @Override
    public Object invoke() {
        return new QuestionViewModel(this.data, this.context);
    }
}
