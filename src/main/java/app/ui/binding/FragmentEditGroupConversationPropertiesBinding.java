/*
 * Maps the group editor layout into the coordinator and table held by TableActivityBinding, plus
 * the included collapsing bar. It keeps them in step with an
 * EditGroupConversationPropertiesViewModel set as variable 2 through setViewState. The model's
 * table sections are observed in slot 0 and mark bit 0x1, and a new model marks 0x2.
 * executeBindings copies and clears the bits under the lock, then applies only the blocks they
 * reach. The bar gets the same model and runs its pending work inside each pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import java.util.List;

import app.messenger.group.edit.EditGroupConversationPropertiesViewModel;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;

/**
 * Binds an EditGroupConversationPropertiesViewModel to the group editor: the sections of its
 * table (the group's name, picture and members) and the collapsing bar (which shows the view
 * model's bar state: add members, save). Dirty bits: 0x1 sections, 0x2 view model, 0x4 full rebind.
 */
public class FragmentEditGroupConversationPropertiesBinding extends TableActivityBinding {
    /** default_collapsing_navbar is included under the root and bound into slot 2. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    /**
     * Every access holds the lock on this. The constructor's invalidateAll sets it to 0x4 before
     * any pass.
     */
    public long mDirtyFlags = -1L;
    /**
     * The included bar's binding, taken from slot 2 and registered as contained so its changes run
     * from this binding's passes.
     */
    public final ToolbarBinding toolbarBinding;

    static {
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2},
                new int[]{R.layout.default_collapsing_navbar});
    }

    public FragmentEditGroupConversationPropertiesBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 coordinator, 1 table, 2 the bar binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private FragmentEditGroupConversationPropertiesBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field, for the sections LiveData.
        super(bindingComponent, root, 1, (CoordinatorLayout) bindings[0], (TableView) bindings[1]);
        this.root.setTag(null);
        this.table.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[2];
        setContainedBinding(this.toolbarBinding);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable 2 is routed to setViewState; other ids return false.
        if (2 == variableId) {
            setViewState((EditGroupConversationPropertiesViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewState(@Nullable EditGroupConversationPropertiesViewModel viewState) {
        this.viewModel = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the sections LiveData registered in executeBindings; fieldId 0 means its whole
        // value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a change marked during the pass is kept for the
            // next one.
            mDirtyFlags = 0L;
        }
        EditGroupConversationPropertiesViewModel viewModel = this.viewModel;
        // 0x7 reaches this block on any bit, so a new model or a full rebind registers slot 0 to
        // the new table's sections.
        if ((dirtyFlags & 0x7L) != 0L) {
            TableViewModel groupTable = viewModel != null ? viewModel.getTable() : null;
            LiveData<List<TableSection>> sectionsData = groupTable != null ? groupTable.sections : null;
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A null value keeps the sections already shown, so removing the model leaves the old
            // rows on screen.
            if (sections != null) {
                this.table.setSections(sections);
            }
        }
        // Only a new model or a full rebind passes the model to the bar.
        if ((dirtyFlags & 0x6L) != 0L) {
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
        // Pending while the bar still has work, even when this binding has no bits set.
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches both blocks, since 0x7 and 0x6 include it. The bar is invalidated
            // too.
            mDirtyFlags = 0x4L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }
}
