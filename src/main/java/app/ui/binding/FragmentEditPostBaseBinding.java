/*
 * Declares the post editor's views as final fields and the post view model as a bindable property.
 * FragmentEditPostBinding fills these fields through the constructor. It also implements
 * setViewModel, which stores into mViewModel and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmetix.androidcore.engine.table.TableView;

import app.content.reporter.EditPostViewModel;

/**
 * The post editor: the collapsing bar over the editor table (title, text, media, source), a
 * publish button and a progress bar. The view model is variable 2.
 */
public abstract class FragmentEditPostBaseBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final TableView table;
    @NonNull
    public final FloatingActionButton publishButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    /**
     * FragmentEditPostBinding's setViewModel writes this and getViewModel reads it back; until a
     * view model is set it is null, and every bound value is then treated as absent.
     */
    @Bindable
    @Nullable
    protected EditPostViewModel mViewModel;

    /**
     * localFieldCount is the number of observable values the binding watches;
     * FragmentEditPostBinding passes 4.
     */
    protected FragmentEditPostBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout container, TableView table, FloatingActionButton publishButton,
            ProgressBar progressBar, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.table = table;
        this.publishButton = publishButton;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    @Nullable
    public EditPostViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable EditPostViewModel viewModel);
}
