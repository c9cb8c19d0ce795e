/*
 * Declares the profile editor's views as final fields and the settings page as a bindable
 * property; FragmentEditUserProfileBinding fills the fields through the constructor and implements
 * setViewModel.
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

import app.settings.SaveableSettingsPage;

/**
 * The profile editor: the collapsing bar over the profile table, and a progress bar while saving.
 * The view model is variable 2.
 */
public abstract class FragmentEditUserProfileBaseBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final TableView table;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    /**
     * FragmentEditUserProfileBinding's setViewModel writes this and getViewModel reads it; while
     * it is null the table is left as it is, the progress bar is hidden and the background is
     * transparent.
     */
    @Bindable
    @Nullable
    protected SaveableSettingsPage mViewModel;

    /**
     * FragmentEditUserProfileBinding passes 2 watched values: the sections and the saving flag.
     */
    protected FragmentEditUserProfileBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout container, TableView table, ProgressBar progressBar, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.table = table;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    @Nullable
    public SaveableSettingsPage getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SaveableSettingsPage viewModel);
}
