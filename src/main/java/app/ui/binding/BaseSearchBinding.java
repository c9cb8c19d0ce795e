/*
 * Holds the coordinator layout, paged results grid and search view of the participant search
 * screen, with a nullable ConversationViewModel slot. Callers get an instance through the static
 * inflate, which inflates the participants layout and returns the binding that data binding maps
 * to it. After that, setViewModel supplies the model, and getViewModel reads back whatever was
 * last stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;

import app.messenger.group.edit.ConversationViewModel;

/**
 * Participant search screen: coordinator, results grid and search view, bound to a ConversationViewModel
 * (variable 2).
 */
public abstract class BaseSearchBinding extends ViewDataBinding {

    // views
    public final CoordinatorLayout coordinator;
    public final PagedGridView rowsView;
    public final SearchView searchView;

    // variables
    @Bindable
    protected ConversationViewModel viewModel;

    protected BaseSearchBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinator, PagedGridView rowsView, SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.coordinator = coordinator;
        this.rowsView = rowsView;
        this.searchView = searchView;
    }

    /**
     * Returns the stored model as is, so it is null until a model is set.
     */
    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Accepts null, as the annotation states.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    /** Inflates fragment_add_group_conversation_participants through the mapper. */
    @NonNull
    public static BaseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding mapped to this layout, cast to
        // BaseSearchBinding through the generic return type. When attachToRoot is true the
        // inflated view is added to root; when it is false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_group_conversation_participants, root,
                attachToRoot);
    }
}
