/*
 * Lazy initialiser for QuestionViewModel.style: on first access it creates a ResultStyle from the
 * screen's root context, one per question view model.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;
import app.engine.inserts.forms.ResultStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuestionStateProvider extends Lambda implements Function0 {
    public final ScreenContext context;

    public QuestionStateProvider(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }

    @Override
    public Object invoke() {
        return new ResultStyle(this.context.getRootContext(), null);
    }
}
