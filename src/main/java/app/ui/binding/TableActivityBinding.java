package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.messenger.group.edit.EditGroupConversationPropertiesViewModel;

import com.renmetix.androidcore.engine.table.TableView;

/**
 * Abstract holder for a coordinator root and a table; viewModel starts null.
 */
public abstract class TableActivityBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final CoordinatorLayout root;

    public final TableView table;

    public EditGroupConversationPropertiesViewModel viewModel;

    public TableActivityBinding(Object obj, View view,
                                int i,
                                CoordinatorLayout coordinatorLayout,
                                TableView table
                                ) {
        super(obj, view, i);
        this.root = coordinatorLayout;
        this.table = table;
    }

    /**
     * Takes the same type as the viewModel field; the implementation is left to subclasses.
     */
    public abstract void setViewState(EditGroupConversationPropertiesViewModel viewState);
}
