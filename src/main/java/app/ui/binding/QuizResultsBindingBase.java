/*
 * Abstract data binding base for the quiz results page. It holds the header, the correct and
 * incorrect answer boxes with their counts and labels, the summary, a progress bar, the results
 * table and the footer button, alongside three bindable variables: the quiz view model, the
 * results item and the result style. The subclass decides how these feed the views; this class
 * only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableView;

import app.engine.inserts.forms.ResultStyle;
import app.forms.quiz.QuizViewModel;
import app.quiz.pages.items.ResultsItem;

/**
 * Quiz results page: score boxes, summary, result table and button, bound to the QuizViewModel
 * (variable 2), the ResultsItem (variable 1) and a ResultStyle (variable 6).
 */
public abstract class QuizResultsBindingBase extends ViewDataBinding {

    // views
    public final TableView table;
    public final Button button;
    public final ConstraintLayout correctAnswersBox;
    public final TextView correctCountView;
    public final TextView correctLabel;
    public final ConstraintLayout footerBackground;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout resultsLayout;
    public final TextView summaryView;
    public final ConstraintLayout headerBackground;
    public final TextView resultTitle;
    /**
     * Mirrors the correct-answers box: a layout with its own count and label views.
     */
    public final ConstraintLayout incorrectAnswersBox;
    public final TextView incorrectCountView;
    public final TextView incorrectLabel;

    // variables
    @Bindable
    protected QuizViewModel viewModel;
    /**
     * Like the quiz view model above it, each variable is a plain protected field the subclass
     * writes; nothing here reads it.
     */
    @Bindable
    protected ResultsItem resultsItem;
    @Bindable
    protected ResultStyle resultStyle;

    /**
     * All sixteen views are passed in by the subclass and stored in fields of the same names;
     * localFieldCount is forwarded so the superclass can size its observed-field slots.
     */
    protected QuizResultsBindingBase(Object bindingComponent, View root, int localFieldCount, TableView table,
            Button button, ConstraintLayout correctAnswersBox, TextView correctCountView,
            TextView correctLabel, ConstraintLayout footerBackground, ProgressBar progressBar,
            TextView titleView, ConstraintLayout rootLayout, ConstraintLayout resultsLayout,
            TextView summaryView, ConstraintLayout headerBackground, TextView resultTitle,
            ConstraintLayout incorrectAnswersBox, TextView incorrectCountView, TextView incorrectLabel) {
        super(bindingComponent, root, localFieldCount);
        this.table = table;
        this.button = button;
        this.correctAnswersBox = correctAnswersBox;
        this.correctCountView = correctCountView;
        this.correctLabel = correctLabel;
        this.footerBackground = footerBackground;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.resultsLayout = resultsLayout;
        this.summaryView = summaryView;
        this.headerBackground = headerBackground;
        this.resultTitle = resultTitle;
        this.incorrectAnswersBox = incorrectAnswersBox;
        this.incorrectCountView = incorrectCountView;
        this.incorrectLabel = incorrectLabel;
    }
}
