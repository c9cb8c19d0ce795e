/*
 * Base binding for a screen made of a coordinator root and a table view, with a view model field
 * for editing group conversation properties. Subclasses implement setViewState, and inflate builds
 * the binding from the fragment_edit_group_conversation_properties layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.messenger.group.edit.EditGroupConversationPropertiesViewModel;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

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
     * Takes the same view model type as the viewModel field.
     */
    public abstract void setViewState(EditGroupConversationPropertiesViewModel viewState);

    /** Inflates fragment_edit_group_conversation_properties through the mapper. */
    @NonNull
    public static TableActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The generic result is cast to this type on return; with attachToRoot false, root only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_group_conversation_properties, root,
                attachToRoot);
    }
}
