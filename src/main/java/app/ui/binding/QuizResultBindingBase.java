/*
 * Abstract data binding base for one quiz result row: it holds the row's question, answer,
 * explanation, toggle, arrow, result icon and divider views and a QuizResultItem variable for the
 * subclass to bind. The fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.QuizResultItem;

/**
 * Quiz result row: answer, arrow, toggle, explanation, result icon, divider and question, bound to a
 * QuizResultItem (variable 1).
 */
public abstract class QuizResultBindingBase extends ViewDataBinding {

    // views
    public final TextView answerView;
    public final ImageView arrowView;
    public final TextView toggleView;
    public final TextView explanationView;
    public final ImageView resultIconView;
    public final View dividerView;
    public final TextView questionView;

    // variables
    @Bindable
    protected QuizResultItem mItem;

    /**
     * localFieldCount sets how many observable slots the superclass reserves for the subclass; the
     * views are stored exactly as passed.
     */
    protected QuizResultBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView answerView, ImageView arrowView, TextView toggleView, TextView explanationView,
            ImageView resultIconView, View dividerView, TextView questionView) {
        super(bindingComponent, root, localFieldCount);
        this.answerView = answerView;
        this.arrowView = arrowView;
        this.toggleView = toggleView;
        this.explanationView = explanationView;
        this.resultIconView = resultIconView;
        this.dividerView = dividerView;
        this.questionView = questionView;
    }
}
