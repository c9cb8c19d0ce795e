/*
 * Base binding for a notification group screen. It holds a root ConstraintLayout, a grid, a
 * divider and a nested ProfileBinding used as the toolbar, plus a nullable
 * NotificationGroupTableItem model. The constructor stores the four views once, and the model
 * stays null until assigned.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.table.items.NotificationGroupTableItem;

import com.renmetix.androidcore.grid.StandardGridView;

public abstract class GridScreenBinding extends ViewDataBinding
{
    @NonNull public final ConstraintLayout root;

    @NonNull public final StandardGridView grid;

    @NonNull public final ProfileBinding toolbar;

    @NonNull public final View divider;

    @Nullable public NotificationGroupTableItem viewModel;

    public GridScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, StandardGridView grid,
            ProfileBinding toolbar, View divider)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.root = root;
        this.grid = grid;
        this.toolbar = toolbar;
        this.divider = divider;
    }
}
