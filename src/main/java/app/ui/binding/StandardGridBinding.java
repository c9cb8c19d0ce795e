/*
 * Holds the views of a grid screen, a StandardGridView inside a coordinator and a swipe-refresh
 * layout, together with an IndexViewModel. Binding that model is left to a subclass through
 * setGridModel, and inflate builds an instance from the fragment_index layout through
 * DataBindingUtil.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import app.index.IndexViewModel;

// binding for a standard grid inside a swipe refresh layout
public abstract class StandardGridBinding extends ViewDataBinding {

    public final static int INVALID_ID = 0;

    public final StandardGridView gridView;
    public final CoordinatorLayout coordinator;
    public final SwipeRefreshLayout refresher;
    /**
     * Read by getGridModel; whether setGridModel stores its argument here is up to the subclass.
     */
    public IndexViewModel model;

    public StandardGridBinding(Object bindingComponent, View root, int localFieldCount,
                               StandardGridView gridView, CoordinatorLayout coordinator, SwipeRefreshLayout refresher) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.coordinator = coordinator;
        this.refresher = refresher;
    }

    public abstract void setGridModel(@Nullable IndexViewModel article);

    /** With setGridModel, the gridModel property Kotlin callers set. */
    @Nullable
    public IndexViewModel getGridModel() {
        return model;
    }

    /** Inflates fragment_index through the mapper. */
    @NonNull
    public static StandardGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The result is cast to StandardGridBinding through generic inference, so a layout mapped
        // to another binding class fails here with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_index, root, attachToRoot);
    }
}
