/*
 * Resolves the inflated table screen into views and keeps them in step with a BasicTableViewModel.
 * Each change is recorded as a bit in mDirtyFlags, and executeBindings applies only the blocks
 * those bits reach. Setting the view model, or a change in either of the two observed LiveData,
 * sets a bit and asks for a rebind; invalidateAll requests a full pass. The refresh listener holds
 * the current view model, which executeBindings updates whenever the model changes, so a pull
 * reloads the table of the model bound last.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import java.util.List;

import app.settings.BasicTableViewModel;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.ui.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Binds a BasicTableViewModel to a settings table screen: the sections of its table, the
 * progress bar until the first sections arrive, the pull-to-refresh indicator while the table
 * loads (pulling reloads it), and the collapsing bar. Dirty bits: 0x1 sections, 0x2 refreshing,
 * 0x4 view model, 0x8 full rebind.
 */
public class FragmentBasicTableBinding extends FragmentBasicTableBaseBinding {
    /**
     * Five slots; default_collapsing_navbar is included under the root and bound into slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Every read and write holds the lock on this, so marks made while a pass copies the flags are
     * not lost. The constructor's invalidateAll replaces this all-ones start value with 0x8 before
     * the first pass.
     */
    public long mDirtyFlags = -1L;
    /**
     * One instance for the binding's lifetime. executeBindings only swaps its fields, so the
     * listener registered on the refresh layout never has to be replaced.
     */
    public final RefreshListener refreshListener = new RefreshListener();

    static {
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{4},
                new int[]{R.layout.default_collapsing_navbar});
    }

    public FragmentBasicTableBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout and fills five slots in the order the private constructor
        // casts them: 0 container, 1 refresh layout, 2 table, 3 progress bar, 4 the included bar's
        // binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private FragmentBasicTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[0], (SwipeRefreshLayout) bindings[1],
                (TableView) bindings[2], (ProgressBar) bindings[3], (ToolbarBinding) bindings[4]);
        this.container.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        // Registers the included bar binding so its own pending changes run within this binding's
        // passes.
        setContainedBinding(this.toolbarBinding);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass binds every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 2 is the view model. Any other id returns false, so the caller can tell it
        // was not applied.
        if (2 == variableId) {
            setViewModel((BasicTableViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BasicTableViewModel viewModel) {
        this.mViewModel = viewModel;
        // The bit is set after the field is written, so a pass that sees 0x4 reads the new model.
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
        // fieldId 0 means the whole observed value changed. Local slot 0 is the sections LiveData
        // and slot 1 the refresh status, as registered in executeBindings.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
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
            // Copy and clear under the lock, so any change marked while this pass runs leaves a
            // bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BasicTableViewModel viewModel = mViewModel;
        TableViewModel table = viewModel != null ? viewModel.getTable() : null;
        // 0xd is sections, view model or full rebind. For example, after setViewModel only 0x4 is
        // set; 0x4 & 0xd is nonzero, so the sections are registered against the new table.
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<List<TableSection>> sectionsData = table != null ? table.sections : null;
            // Replaces the observer in slot 0. With null the old LiveData is no longer watched, so
            // a discarded table stops marking bit 0x1.
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A null value keeps the sections the table already shows rather than clearing them.
            if (sections != null) {
                this.recyclerView.setSections(sections);
            }
            // Shown until the table has sections (also when the view model could build no table).
            AppUtils.setVisible(this.progressBar, viewModel == null || sections == null);
        }
        // 0xe covers the refresh status, the view model and full rebind. safeUnbox turns a missing
        // value into false, so the indicator stops.
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.getRefreshStatus() : null;
            updateLiveDataRegistration(1, refreshingData);
            this.refreshLayout.setRefreshing(safeUnbox(refreshingData != null ? refreshingData.getValue() : null));
        }
        // 0xc: only a new view model or a full rebind changes the listener's target, the
        // background and the bar. With no view model the background is color 0, which is fully
        // transparent.
        if ((dirtyFlags & 0xcL) != 0L) {
            refreshListener.viewModel = viewModel;
            this.container.setBackground(new ColorDrawable(
                    viewModel != null ? viewModel.getSettingsStore().getBackgroundColor() : 0));
            this.toolbarBinding.setViewModel(viewModel);
        }
        // Done only on full rebind. The listener object stays the same, so it need not be
        // registered again when the model changes.
        if ((dirtyFlags & 0x8L) != 0L) {
            refreshListener.layout = this.refreshLayout;
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        // Runs the included bar's pending bindings in the same pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any bit set or the bar still has work.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, since 0x8 alone reaches every block because each mask
            // includes it.
            mDirtyFlags = 0x8L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pull-to-refresh loads the table again in the view model's scope.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Set by executeBindings. It is read once at the start of onRefresh, so a rebind during
         * the call cannot change which model is used.
         */
        public BasicTableViewModel viewModel;
        public SwipeRefreshLayout layout;

        @Override
        public void onRefresh() {
            BasicTableViewModel model = viewModel;
            // A view model without a table leaves nothing to load.
            TableViewModel table = model != null ? model.getTable() : null;
            if (table != null) {
                // The load runs in the view model's scope, so it is cancelled with the view model.
                // The completion handler still runs on cancellation or failure and clears the
                // status.
                Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> table.load(continuation));
                // The indicator stops when the load ends, whether or not the table reported loading.
                job.invokeOnCompletion(cause -> {
                    // Clearing goes through the LiveData this binding observes in slot 1, which
                    // marks 0x2 and stops the indicator on the next pass.
                    AppUtils.postOrSetValue(model.getRefreshStatus(), false);
                    return Unit.INSTANCE;
                });
            } else if (layout != null) {
                // Nothing to load yet.
                layout.setRefreshing(false);
            }
        }
    }
}
