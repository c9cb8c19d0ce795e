/*
 * Binds a preference step to a table screen: a root layout with a background color, a progress bar
 * and a table of sections. Setting the step marks a dirty bit; the table's sections LiveData and
 * the step's loading LiveData each mark their own bit through onFieldChange. executeBindings reads
 * the flags under a lock, recomputes only what those bits cover, and then applies the background
 * and tint, the progress visibility and the sections in that order.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.style.StyleBase;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.config.item.WizardState;
import app.wizard.step.PreferenceOptionsStep;
import app.ui.AppUtils;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.sciencrew.R;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class SectionTableBinding extends TableSectionsBinding {
    // Bits: 1 sections data, 2 loading data, 4 preference step, 8 full rebind
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public SectionTableBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private SectionTableBinding(DataBindingComponent component, View view, Object[] arr) {
        // The 2 matches the two observed LiveData slots, 0 for sections and 1 for loading; array
        // indices fix which view becomes which field.
        super(component, view, 2, (ProgressBar) arr[2], (TableView) arr[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) arr[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.tableView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves only the full-rebind bit 8 set and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int varId, Object var) {
        boolean ret = true;
        // Id 5 is the only variable here; bit 4 causes the style, sections and loading state to be
        // re-read from the new step.
        if (5 == varId) {
            this.preferenceStep = (PreferenceOptionsStep) var;
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 4;
            }

            this.notifyPropertyChanged(5);
            this.requestRebind();
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreferenceOptionsStep preferenceStepLocal = this.preferenceStep;
        int color = 0;
        int progressColor;
        List<TableSection> sections;
        int loading;
        if ((15 & dirtyFlagsLocal) != 0) {
            long styleFlags = dirtyFlagsLocal & 12;
            int backgroundColor;
            if (styleFlags != 0) {
                // Any null along the step, wizard state and style chain leaves the background
                // color at 0.
                WizardState localWizardState2 = preferenceStepLocal != null ? preferenceStepLocal.configKey : null;
                StyleBase wizardStyle = localWizardState2 != null ? localWizardState2.getNavigationHelper() : null;
                backgroundColor = wizardStyle != null ? wizardStyle.getBackgroundColor() : 0;
            } else {
                backgroundColor = 0;
            }

            if ((dirtyFlagsLocal & 13) != 0) {
                TableViewModel tableModel = preferenceStepLocal != null ? preferenceStepLocal.getLoader() : null;
                LiveData<List<TableSection>> sectionsData = tableModel != null ? tableModel.sections : null;
                // Slot 0 follows the current step's table model, so a new step moves the
                // observation to its sections LiveData.
                this.updateLiveDataRegistration(0, sectionsData);
                sections = sectionsData != null ? sectionsData.getValue() : null;
                // The progress tint comes from the table model's form style and is read only on
                // styling passes, though it lives in the sections branch.
                if (styleFlags != 0) {
                    StyleBase tableStyle = tableModel != null ? tableModel.getFormTable() : null;
                    progressColor = tableStyle != null ? tableStyle.getThemeColor() : 0;
                } else {
                    progressColor = 0;
                }
            } else {
                progressColor = 0;
                sections = null;
            }

            int loadingValue = 0;
            if ((dirtyFlagsLocal & 14) != 0) {
                LiveData loadingData = preferenceStepLocal != null ? preferenceStepLocal.loading : null;
                this.updateLiveDataRegistration(1, loadingData);
                // A missing LiveData or a null value both count as not loading.
                loadingValue = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null) ? 1 : 0;
            }
            loading = loadingValue;
            // color keeps 0 when none of the four bits is set.
            color = backgroundColor;
        } else {
            loading = 0;
            progressColor = 0;
            sections = null;
        }

        // A new ColorDrawable and tint are applied only on step or full passes.
        if ((dirtyFlagsLocal & 12) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(color));
            AppUtils.setTint(this.progressBar, progressColor);
        }

        if ((dirtyFlagsLocal & 14) != 0) {
            // The progress bar is visible only while loading is true.
            AppUtils.setVisible(this.progressBar, loading != 0);
        }

        // Runs on every sections change, so the table may receive null when the step or its model
        // is missing.
        if ((dirtyFlagsLocal & 13) != 0) {
            this.tableView.setSections(sections);
        }
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int fieldId) {
        boolean ret = false;
        if (index != 0) {
            if (index != 1) {
                return false;
            }
            MutableLiveData loadingData = (MutableLiveData) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 2;
                    ret = true;
                }
            }
            return ret;
        }
        LiveData sectionsData = (LiveData) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 1;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }

        this.requestRebind();
    }
}
