package app.engine.inserts.forms;

import a0.a.e1;
import a0.a.g0;
import a0.a.q0;

import android.os.Bundle;
import android.view.View;

import app.alert.AlertParams;
import app.alert.AlertPresenter;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.ui.style.StyleBase;
import c.m.a.m;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.ortec.sciencrew.R;

import z.n;
import z.u.b.p;
import z.u.c.i;

/**
 * Quiz cell. A tap opens the quiz screen while the quiz is available, otherwise it shows an alert.
 */
public final class QuizInsertItem extends FormCellItem {
    public final QuizInsert quiz;
    public final int layoutResId;

    public QuizInsertItem(QuizInsert quizInsert, ScreenContext screenContext) {
        super(quizInsert, screenContext);
        i.e(quizInsert, "insert");
        i.e(screenContext, "context");
        this.quiz = quizInsert;
        this.layoutResId = R.layout.cell_quiz_insert;
    }

    @Override
    public int getSpanSize(Float f) {
        StyleBase style = getStyle();
        // Only a CloseInsert style can narrow the span; any other style keeps the default span.
        CloseInsert closeInsert = style instanceof CloseInsert ? (CloseInsert) style : null;
        if (closeInsert != null) {
            Number minimumWidth = closeInsert.getMinimumWidth();
            if (minimumWidth == null || f == null) {
                return getDefaultSpanSize();
            }
            if (f.floatValue() < minimumWidth.floatValue()) {
                return 2;
            }
            return getDefaultSpanSize();
        }
        return getDefaultSpanSize();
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
    public void onClick(View view) {
        i.e(view, "view");
        // When the quiz is unavailable, the tap shows an alert built from the layout options
        // instead of navigating.
        if (this.quiz.isAvailable()) {
            e1 globalScope = e1.f;
            q0 dispatchers = q0.c;

            // Opens the quiz screen on the main dispatcher
            @z.r.k.a.e(c = "com.renmetix.androidcore.engine.inserts.forms.QuizCellItem$onClick$1", f = "QuizCellItem.kt", l = {}, m = "invokeSuspend")
            final class OpenQuizTask extends z.r.k.a.i implements p {
                public g0 scope;

                public OpenQuizTask(z.r.d completion) {
                    super(2, completion);
                }

                @Override
                public final z.r.d<n> b(Object obj, z.r.d<?> completion) {
                    OpenQuizTask task = new OpenQuizTask((z.r.d) completion);
                    task.scope = (g0) obj;
                    return (z.r.d<n>) (z.r.d) task;
                }

                @Override
                public Object g(Object obj, Object obj2) {
                    return ((OpenQuizTask) b(obj, (z.r.d<?>) obj2)).p(n.a);
                }

                @Override
                public final Object p(Object obj) {
                    m.q2(obj);
                    QuizInsertItem item = QuizInsertItem.this;
                    ScreenContext rootContext = item.context.getRootContext();
                    Insert insert = item.quiz;
                    ScreenContext screenContext = item.context;
                    i.e(rootContext, "rootContext");
                    i.e(insert, "quiz");
                    i.e(screenContext, "context");
                    i.e(view, "onView");
                    i.e(screenContext, "context");
                    Bundle bundle = new Bundle();
                    // The destination gets the cell's context as navigation variables and the quiz
                    // insert's context under QUIZ_PARCELABLE.
                    bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(screenContext.toParcelable(), null));
                    bundle.putParcelable("QUIZ_PARCELABLE", insert.getContext());
                    // Navigates from the tapped view to R.id.to_quizFragment with this bundle.
                    c.f.a.c.a.Y1(c.f.a.c.a.i1(view), R.id.to_quizFragment, bundle, null, null, 12);
                    return n.a;
                }
            }
            // The task captures the tapped view for navigation, so that view must still be
            // attached when the task runs.
            m.q1(globalScope, a0.a.p2.m.b, 0, new OpenQuizTask(null), 2, null);
        } else {
            AlertPresenter.show(this.context.getFeedCache(), AlertParams.Companion.create(this.context.getLayoutOptions()), null, 2);
        }
    }
}
