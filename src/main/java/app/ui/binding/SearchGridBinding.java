/*
 * Base binding for a search screen: a coordinator root holding a content layout with a search
 * view, a paged grid, and an empty-state icon and text. It also has a view model field for
 * subclasses. setViewModel is left to subclasses, and inflate builds the binding for
 * fragment_new_personal_conversation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.group.GroupConversationItem;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;

public abstract class SearchGridBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final ConstraintLayout contentLayout;

    public final ImageView emptyIcon;

    public final TextView emptyText;

    public final PagedGridView gridView;

    public final CoordinatorLayout root;

    public final SearchView searchView;
    public GroupConversationItem viewModel;

    public SearchGridBinding(Object obj, View view, int i, CoordinatorLayout root, ConstraintLayout contentLayout, ImageView emptyIcon, TextView emptyText, PagedGridView gridView, SearchView searchView) {
        // i is the observed local field count for ViewDataBinding.
        super(obj, view, i);
        this.root = root;
        this.contentLayout = contentLayout;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.gridView = gridView;
        this.searchView = searchView;

    }

    public abstract void setViewModel(GroupConversationItem viewModel);

    /** Inflates fragment_new_personal_conversation through the mapper. */
    @NonNull
    public static SearchGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding registered for the layout. With attachToRoot
        // false, root only supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_new_personal_conversation, root,
                attachToRoot);
    }
}
