/*
 * Fills the profile picture step's table view with the sections of the step's table and keeps them
 * current. setStep (variable id 5), or a change in the observed sections LiveData, sets a dirty
 * bit and requests a rebind. executeBindings then re-reads the sections LiveData from the step's
 * table and hands the list to the table view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import app.settings.table.TableSection;
import app.wizard.step.ProfilePictureWizardStep;

import java.util.Collections;
import java.util.List;

/**
 * Binds the profile picture step of a wizard (wizard_profile_picker_step): the table of the step's
 * profile table, whose one section holds the intro and the picture field. Dirty bits: 0x1
 * sections, 0x2 step, 0x4 invalidate all.
 */
public class WizardProfilePickerStepBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TableView tableView;
    @Bindable
    @Nullable
    protected ProfilePictureWizardStep step;

    public WizardProfilePickerStepBinding(DataBindingComponent bindingComponent, View root) {
        // Two view slots and no includes: the root layout and the table view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private WizardProfilePickerStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the table's sections.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tableView = (TableView) bindings[1];
        this.tableView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public ProfilePictureWizardStep getStep() {
        return step;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            setStep((ProfilePictureWizardStep) variable);
            return true;
        }
        return false;
    }

    public void setStep(@Nullable ProfilePictureWizardStep step) {
        this.step = step;
        synchronized (this) {
            // 0x2 falls under the single 0x7 mask, so the new step's sections are read at the next
            // pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field 0) of the one observed LiveData (slot 0) counts.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfilePictureWizardStep step = this.step;
        // Bits 0x1, 0x2 and 0x4 all lead to the same work, so any change rebuilds the table from
        // the current list.
        if ((dirtyFlags & 0x7L) != 0L) {
            // getTable is called again on each pass, so the observer follows the table the step
            // returns now; a null step passes null and drops the registration.
            LiveData<List<TableSection>> sectionsData = step != null ? step.getTable().getSectionsLiveData() : null;
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A missing step or an unset LiveData value gives an empty table instead of null.
            tableView.setSections(sections != null ? sections : Collections.<TableSection>emptyList());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone still matches the 0x7 mask.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
