/*
 * Declares the debug screen's views and its view model for FragmentAppDebugBinding, which fills
 * them from mapped bindings and implements setViewModel. toolbarBinding is the binding of the
 * included collapsing bar, which that subclass drives as a child binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableView;

import app.debug.table.DebugInfoViewModel;

/**
 * The debug screen: the collapsing bar over the debug table, and a progress bar. The view model
 * is variable 2.
 */
public abstract class FragmentAppDebugBaseBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final TableView table;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @Bindable
    @Nullable
    protected DebugInfoViewModel mViewModel;

    protected FragmentAppDebugBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout container, TableView table, ProgressBar progressBar, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.table = table;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * Returns the last view model passed to setViewModel, or null before any has been set.
     */
    @Nullable
    public DebugInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * FragmentAppDebugBinding stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable DebugInfoViewModel viewModel);
}
