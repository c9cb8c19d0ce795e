/*
 * Lazy initialiser for ResultsViewModel.state: creates a ResultStyle from the screen's root
 * context when the state is first read, one per results view model.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;
import app.engine.inserts.forms.ResultStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultsStateProvider extends Lambda implements Function0 {

    public final ScreenContext context;

    public ResultsStateProvider(ScreenContext screenContext) {
        super(0);
        this.context = screenContext;
    }

    @Override
    public Object invoke() {
        return new ResultStyle(context.getRootContext(), null);
    }
}
