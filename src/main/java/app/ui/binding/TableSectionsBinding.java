/*
 * Declares the views and the bindable preference-step variable for a wizard step layout with a
 * progress bar and an options table. Being abstract, it leaves setVariable and executeBindings to
 * subclasses, and its constructor only stores the two views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableView;

import app.wizard.step.PreferenceOptionsStep;

/**
 * Wizard preference step: progress bar and options table, bound to a PreferenceOptionsStep (variable 5).
 */
public abstract class TableSectionsBinding extends ViewDataBinding {

    // views
    public final ProgressBar progressBar;
    public final TableView tableView;

    // variables
    @Bindable
    protected PreferenceOptionsStep preferenceStep;

    protected TableSectionsBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, TableView tableView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.tableView = tableView;
    }
}
