/*
 * Runs the profile editor binding. setViewModel and the observer callbacks for the table sections
 * or the saving flag mark bits in mDirtyFlags, and executeBindings applies only the parts those
 * bits select. The sections come from the page's preferenceSource table model, the progress bar
 * from its isSaving flag, and the background colour from its pageState. The included toolbar gets
 * the same page, lifecycle owner and invalidation, and is flushed at the end of every pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import java.util.List;

import app.settings.SaveableSettingsPage;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.ui.AppUtils;

/**
 * Binds a SaveableSettingsPage to the profile editor: the sections of its profile table, the
 * progress bar while the profile is being saved, and the collapsing bar with the save button.
 * Dirty bits: 0x1 sections, 0x2 saving, 0x4 view model, 0x8 full rebind.
 */
public class FragmentEditUserProfileBinding extends FragmentEditUserProfileBaseBinding {
    /**
     * Four slots; default_collapsing_navbar is included under the root and bound into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Every bit is set here until the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{3},
                new int[]{R.layout.default_collapsing_navbar});
    }

    public FragmentEditUserProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private FragmentEditUserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two watched values: local id 0 is the sections LiveData and 1 is the saving flag; the
        // toolbar binding sits in slot 3.
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[0], (TableView) bindings[1],
                (ProgressBar) bindings[2], (ToolbarBinding) bindings[3]);
        this.container.setTag(null);
        this.table.setTag(null);
        this.progressBar.setTag(null);
        setContainedBinding(this.toolbarBinding);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((SaveableSettingsPage) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SaveableSettingsPage viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The sections LiveData reports its changes with field id 0, so other ids for it are
        // ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (localFieldId == 1) {
            // The saving flag is an ObservableBoolean: any change of it counts.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so changes made during the pass mark bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SaveableSettingsPage viewModel = mViewModel;
        // Read on every pass; with no page there is no table model, and the sections block below
        // registers nothing.
        TableViewModel profileTable = viewModel != null ? viewModel.preferenceSource : null;
        // 0xd is 0x8, 0x4 and 0x1, so a saving-only change (0x2) leaves the table alone.
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<List<TableSection>> sectionsData = profileTable != null ? profileTable.getSectionsLiveData() : null;
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A null list, from a missing page or before the first value, keeps the current
            // sections.
            if (sections != null) {
                this.table.setSections(sections);
            }
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableBoolean saving = viewModel != null ? viewModel.isSaving : null;
            updateRegistration(1, saving);
            // With no page there is no flag, and the progress bar is hidden.
            AppUtils.setVisible(this.progressBar, saving != null && saving.get());
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // With no page the colour is 0, which is fully transparent as ARGB; a new drawable is
            // made for each page change.
            this.container.setBackground(new ColorDrawable(viewModel != null ? viewModel.pageState.getBackgroundColor() : 0));
            this.toolbarBinding.setViewModel(viewModel);
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed, because 0x8 is part of all three masks, so each block runs on
            // the next pass.
            mDirtyFlags = 0x8L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }
}
