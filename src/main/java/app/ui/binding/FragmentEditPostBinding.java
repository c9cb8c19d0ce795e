/*
 * Runs the post editor binding in two phases. Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * refreshes only the views whose masks they hit. The view model's LiveData and its
 * ObservableBoolean are re-registered on each relevant pass, so switching or clearing the view
 * model moves the observers with it. The included toolbar binding gets the same view model,
 * lifecycle owner and invalidation, and is flushed at the end of every pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import java.util.List;

import app.content.reporter.EditPostViewModel;
import app.settings.table.TableSection;
import app.ui.AppUtils;

/**
 * Binds an EditPostViewModel to the post editor: the editor's table sections, the progress bar
 * while the sources load or the post is being published, and the collapsing bar, whose send
 * button publishes the post (it is enabled once there is content). The layout's floating button
 * stays hidden: publishing is the bar button's job. Observing publishEnabled is what keeps that
 * button's enabled state in step with the content. Dirty bits: 0x1 sections, 0x2 loading, 0x4
 * publishing, 0x8 view model, 0x10 full rebind, 0x20 publish enabled.
 */
public class FragmentEditPostBinding extends FragmentEditPostBaseBinding {
    /**
     * Five slots; default_collapsing_navbar is included under the root and bound into slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Every bit is set here, but the constructor's invalidateAll then replaces this with the
     * full-rebind bit alone.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{4},
                new int[]{R.layout.default_collapsing_navbar});
    }

    public FragmentEditPostBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the five slots: the four tagged views at 0 to 3 and the included
        // toolbar binding at slot 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private FragmentEditPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of watched values, local ids 0 to 3: sections, loading, publishing
        // and publish enabled, matching the cases in onFieldChange.
        super(bindingComponent, root, 4, (CoordinatorLayout) bindings[0], (TableView) bindings[1],
                (FloatingActionButton) bindings[2], (ProgressBar) bindings[3], (ToolbarBinding) bindings[4]);
        // These views were found through their binding tags; the tags are cleared once the views
        // are held.
        this.container.setTag(null);
        this.table.setTag(null);
        this.publishButton.setTag(null);
        this.progressBar.setTag(null);
        // Registers the toolbar as a child binding, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.toolbarBinding);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((EditPostViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EditPostViewModel viewModel) {
        // The field is written before the bit is set, so the pass that sees 0x8 also reads the new
        // view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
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
        switch (localFieldId) {
            case 0:
                // LiveData reports its changes with field id 0; any other id is ignored and
                // reported as no change.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 2:
                // The publishing flag is an ObservableBoolean: any change of it counts.
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EditPostViewModel viewModel = mViewModel;
        // 0x19 is 0x10, 0x8 and 0x1 (full rebind, view model, sections), so a loading-only change
        // (0x2) skips this block.
        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData<List<TableSection>> sectionsData = viewModel != null ? viewModel.getSections() : null;
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A missing or not yet loaded section list leaves the table as it was rather than
            // clearing it.
            if (sections != null) {
                this.table.setSections(sections);
            }
        }
        // 0x1e covers loading, publishing, view model and full rebind; both flags are
        // re-registered together because the progress bar depends on both.
        if ((dirtyFlags & 0x1eL) != 0L) {
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, loadingData);
            ObservableBoolean publishing = viewModel != null ? viewModel.getProgress() : null;
            updateRegistration(2, publishing);
            // A null loading value counts as false; for example, loading false and publishing true
            // gives busy true, so the progress bar is shown.
            boolean busy = safeUnbox(loadingData != null ? loadingData.getValue() : null)
                    || (publishing != null && publishing.get());
            AppUtils.setVisible(this.progressBar, busy);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            LiveData<Boolean> publishEnabledData = viewModel != null ? viewModel.getPublishEnabled() : null;
            updateLiveDataRegistration(3, publishEnabledData);
            // With no view model or no value yet, safeUnbox gives false and the button is
            // disabled.
            this.publishButton.setEnabled(safeUnbox(publishEnabledData != null ? publishEnabledData.getValue() : null));
        }
        // 0x18: only a new view model or a full rebind reaches the toolbar.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.toolbarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // Only a full rebind reaches this, so the floating button is hidden again on each
            // invalidateAll, whatever publishEnabled does to its enabled state.
            AppUtils.setVisible(this.publishButton, false);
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
            // Assigned rather than or-ed, because 0x10 is part of every mask in executeBindings,
            // so the next pass runs each block.
            mDirtyFlags = 0x10L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }
}
