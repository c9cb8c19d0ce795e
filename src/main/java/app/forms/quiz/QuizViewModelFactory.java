/*
 * Creates the quiz screen's QuizViewModel from navigation arguments. The destination's parcelled
 * context is resolved against the root PlatformContext into a ScreenContext. The optional params
 * string is parsed as a JSON map with Moshi, and both are passed with the QuizInsert to the view
 * model. Whatever modelClass is requested, a QuizViewModel is returned.
 */
package app.forms.quiz;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.engine.inserts.forms.QuizInsert;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class QuizViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    public final QuizInsert quizInsert;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // A context that cannot be resolved is a hard failure: create throws IllegalStateException
        // rather than building a view model without a screen.
        ScreenContext nullableContext = ScreenContext.fromParcelable(navArgs.getContext(), rootContext);
        if (nullableContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        ScreenContext screenContext = nullableContext;
        String paramsString = navArgs.getParams();
        Map params = null;
        // Without a params string the view model gets null params; a malformed string makes Moshi
        // throw IOException, rethrown unchecked because create cannot declare it.
        if (paramsString != null)  {
            try {
            params = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(paramsString);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        QuizViewModel viewModel = new QuizViewModel(screenContext, params, quizInsert);
        return (T) viewModel;
    }

    public QuizViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext context, QuizInsert quizInsert) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(context, "rootContext");
        Intrinsics.checkNotNullParameter(quizInsert, "quizInsert");

        this.navArgs = navDestinationVariables;
        this.rootContext = context;
        this.quizInsert = quizInsert;
    }
}
