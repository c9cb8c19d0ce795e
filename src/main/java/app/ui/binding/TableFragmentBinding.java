/*
 * Base binding for a table screen with a title, icon, action button, progress bar, empty text and
 * table inside a content layout. It also has an expandable insert as viewModel and a close insert
 * as viewState for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.engine.inserts.forms.CloseInsert;
import app.engine.inserts.forms.ExpandableInsert;

import com.renmetix.androidcore.engine.table.TableView;

public abstract class TableFragmentBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ConstraintLayout contentLayout;

    public final TextView emptyText;

    public final ImageView iconView;

    public final ProgressBar progressBar;

    public final TableView table;
    public final TextView titleView;
    public ExpandableInsert viewModel;
    public CloseInsert viewState;

    /**
     * Arguments do not follow field order: textView is the title and textView2 the empty-state
     * text.
     */
    public TableFragmentBinding(Object obj, View view, int i, TextView textView, ImageView imageView, Button button, ConstraintLayout constraintLayout, ProgressBar progressBar2, TableView tableView, TextView textView2) {
        super(obj, view, i);
        this.titleView = textView;
        this.iconView = imageView;
        this.actionButton = button;
        this.contentLayout = constraintLayout;
        this.progressBar = progressBar2;
        this.table = tableView;
        this.emptyText = textView2;
    }
}
