/*
 * Presents a quiz insert as a grid cell with its own layout and with the quiz title as subtitle.
 * The span narrows only when the cell's style is a CloseInsert and the offered width is below that
 * style's minimum width. A click on a quiz that is still available launches a coroutine on the
 * main dispatcher. That coroutine packs the screen context and the quiz context into a Bundle and
 * navigates to the quiz fragment from the clicked view. A click on an unavailable quiz shows the
 * form-already-filled alert instead.
 */
package app.engine.inserts.forms;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.view.View;

import app.alert.AlertParams;
import app.alert.AlertPresenter;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.ui.style.StyleBase;
import kotlin.ResultKt;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.ortec.sciencrew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.AppUtils;

public final class QuizInsertItem extends FormCellItem {
    public final QuizInsert quiz;
    public final int layoutResId;

    public QuizInsertItem(QuizInsert quizInsert, ScreenContext screenContext) {
        super(quizInsert, screenContext);
        Intrinsics.checkNotNullParameter(quizInsert, "insert");
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.quiz = quizInsert;
        this.layoutResId = R.layout.cell_quiz_insert;
    }

    @Override
    public int getSpanSizeFor(Float f) {
        StyleBase style = getStyle();
        // Only a CloseInsert style supplies the minimum width used here; any other style keeps the
        // default span.
        CloseInsert closeInsert = style instanceof CloseInsert ? (CloseInsert) style : null;
        if (closeInsert != null) {
            Number minimumWidth = closeInsert.getMinimumWidth();
            if (minimumWidth == null || f == null) {
                return getSpanSize();
            }
            if (f.floatValue() < minimumWidth.floatValue()) {
                // CloseInsert falls back to a minimum of 200, so an offered width of 150 with no
                // configured minimum gives a span of 2.
                return 2;
            }
            return getSpanSize();
        }
        return getSpanSize();
    }

    @Override
    public int getViewType() {
        return this.layoutResId;
    }

    @Override
    public String getSubtitle() {
        return this.quiz.hasTitle();
    }

    @Override
    public void onClick2(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Availability comes from FormItem: multiple submissions are allowed, or the quiz is not
        // yet completed.
        if (this.quiz.isAvailable()) {
            GlobalScope globalScope = GlobalScope.INSTANCE;
            Dispatchers dispatchers = Dispatchers.INSTANCE;

            // Opens the quiz screen on the main dispatcher
            @DebugMetadata(c = "com.renmetix.androidcore.engine.inserts.forms.QuizCellItem$onClick$1", f = "QuizCellItem.kt", l = {}, m = "invokeSuspend")
            final class OpenQuizTask extends SuspendLambda implements Function2<Object, Object, Object> {
                // The coroutine scope handed in by create; the body below does not read it.
                public CoroutineScope scope;

                public OpenQuizTask(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                    // Each start of the coroutine gets its own task instance, holding the given
                    // completion.
                    OpenQuizTask task = new OpenQuizTask((Continuation) completion);
                    task.scope = (CoroutineScope) obj;
                    return (Continuation<Unit>) (Continuation) task;
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    // Builds a fresh task for these arguments and runs its body straight away with
                    // a Unit result.
                    return ((OpenQuizTask) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    // If the resumed result holds a failure, it is rethrown here before any
                    // navigation happens.
                    ResultKt.throwOnFailure(obj);
                    QuizInsertItem item = QuizInsertItem.this;
                    ScreenContext rootContext = item.getContext().getRootContext();
                    Insert insert = item.quiz;
                    ScreenContext screenContext = item.getContext();
                    Intrinsics.checkNotNullParameter(rootContext, "rootContext");
                    Intrinsics.checkNotNullParameter(insert, "quiz");
                    Intrinsics.checkNotNullParameter(screenContext, "context");
                    // The view is the one passed to onClick2 and captured by this local class, and
                    // it is used to find the nav controller.
                    Intrinsics.checkNotNullParameter(view, "onView");
                    Intrinsics.checkNotNullParameter(screenContext, "context");
                    Bundle bundle = new Bundle();
                    // The destination receives the current screen context as a parcelable under
                    // "navDestinationVariables".
                    bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(screenContext.toParcelable(), null));
                    // The quiz's own context is passed as the parcelable the quiz fragment reads
                    // under "QUIZ_PARCELABLE".
                    bundle.putParcelable("QUIZ_PARCELABLE", insert.getContext());
                    AppUtils.navigateSafe(AppUtils.findNavController(view), R.id.to_quizFragment, bundle, null, null);
                    return Unit.INSTANCE;
                }
            }
            // Running on the main dispatcher keeps the navigation on Android's UI thread, which
            // view and navigation calls require.
            BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OpenQuizTask(null));
        } else {
            // The alert is shown through the feed cache with layout-dependent parameters for a
            // form that was already filled.
            AlertPresenter.showAlertDialogDefaults(getContext().getFeedCache(), AlertParams.Companion.formAlreadyFilled(getContext().getLayoutOptions()), null, 2);
        }
    }
}
