/*
 * Binds a dropdown form item to a labelled spinner with an error divider. The item's selection,
 * label and error state are observable fields in slots 0 to 2. A change in one marks only its own
 * bit, so the next pass updates only the matching view. A new item through setVariable, or a full
 * invalidate, rebinds everything: the spinner adapter, the selection listener, and the background
 * color and label style taken from the item's form table.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.ObservableListAdapter;

import app.settings.table.FormTable;
import app.settings.table.TableItemError;
import app.settings.table.TableViewModel;
import app.table.items.DropdownItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;

import java.util.List;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SpinnerItemBinding extends BaseSpinnerBinding {

    /**
     * Bits: 1 selection, 2 label, 4 error state, 8 item, 16 full rebind. All ones until the
     * constructor's invalidateAll.
     */
    public long dirtyFlags = -1;

    /**
     * One listener reused across passes and re-pointed at the current item.
     */
    public SpinnerItemBinding.SpinnerListener spinnerListener;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelText;

    public SpinnerItemBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 root layout, 1 divider, 2 label text, 3 spinner.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private SpinnerItemBinding(DataBindingComponent bindingComponent, View view, Object[] mapChangedListeners) {
        // Three observed local fields, one each for selection, label and error state.
        super(bindingComponent, view, 3, (Spinner) mapChangedListeners[3]);

        this.spinner.setTag(null);
        this.rootLayout = (ConstraintLayout) mapChangedListeners[0];
        this.rootLayout.setTag(null);
        this.divider = (View) mapChangedListeners[1];
        this.divider.setTag(null);
        this.labelText = (TextView) mapChangedListeners[2];
        this.labelText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 1 is accepted; the item is stored directly and marks bit 8, which every
        // value mask includes.
        if (1 != i) {
            return false;
        }
        this.item = (DropdownItem) obj;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DropdownItem viewModel = this.item;
        String label;
        SpinnerListener spinnerListener2;
        List options;
        TextStyle textStyle;
        int selectedItemPosition;
        int color;
        int labelVisibility;
        int dividerVisibility;
        // Mask 31 is any bit; with none set, all values default and no view is touched.
        if ((j & 31) != 0) {
            // Mask 25 (bits 1, 8, 16): the selection changed, a new item arrived, or a full
            // rebind.
            if ((j & 25) != 0) {
                ObservableField selection;
                if (viewModel != null) {
                    selection = viewModel.selection;
                } else {
                    selection = null;
                }
                updateRegistration(0, selection);
                // safeUnbox turns a null Integer into 0, so a missing item or selection selects
                // position 0.
                selectedItemPosition = safeUnbox(selection != null ? (Integer) selection.get() : null);
            } else {
                selectedItemPosition = 0;
            }
            long j2 = j & 26;
            // The divider defaults to GONE (8) and turns VISIBLE (0) only when the error state
            // holds a non-null error.
            dividerVisibility = 8;
            if (j2 != 0) {
                ObservableField labelField;
                if (viewModel != null) {
                    labelField = viewModel.label;
                } else {
                    labelField = null;
                }
                updateRegistration(1, labelField);
                if (labelField != null) {
                    label = (String) labelField.get();
                } else {
                    label = null;
                }
                boolean hasLabel = label != null;
                if (j2 != 0) {
                    j |= hasLabel ? 64 : 32;
                }
                // The label view is GONE when the label text is null and VISIBLE otherwise, an
                // empty string included.
                if (!hasLabel) {
                    labelVisibility = 8;
                } else {
                    labelVisibility = 0;
                }
            } else {
                label = null;
                labelVisibility = 0;
            }
            long j3 = j & 28;
            if (j3 != 0) {
                ObservableField errorState;
                if (viewModel != null) {
                    errorState = viewModel.errorState;
                } else {
                    errorState = null;
                }
                // Registering slot 2 routes later error changes to onFieldChangeD2.
                updateRegistration(2, errorState);
                boolean hasError = (errorState != null ? (TableItemError) errorState.get() : null) != null;
                if (j3 != 0) {
                    j |= hasError ? 256 : 128;
                }
                if (hasError) {
                    dividerVisibility = 0;
                }
            } else {
                dividerVisibility = 0;
            }
            // Mask 24 (bits 8, 16): adapter, listener, background and title style change only with
            // a new item or a full rebind.
            if ((j & 24) != 0) {
                FormTable formTable;
                if (viewModel != null) {
                    spinnerListener2 = this.spinnerListener;
                    if (spinnerListener2 == null) {
                        spinnerListener2 = new SpinnerItemBinding.SpinnerListener();
                        this.spinnerListener = spinnerListener2;
                    }
                    spinnerListener2.viewModel = viewModel;
                    options = viewModel.options;
                    formTable = viewModel.formTable;
                } else {
                    formTable = null;
                    spinnerListener2 = null;
                    options = null;
                }
                FormTable tableViewModel;
                if (formTable != null) {
                    tableViewModel = formTable;
                } else {
                    tableViewModel = null;
                }
                if (tableViewModel != null) {
                    textStyle = tableViewModel.getTitleStyle();
                    color = tableViewModel.getBackgroundColor();
                } else {
                    textStyle = null;
                    // Without a form table the background is color 0 and the label gets a null
                    // style.
                    color = 0;
                }
            } else {
                textStyle = null;
                spinnerListener2 = null;
                options = null;
                color = 0;
            }
        } else {
            textStyle = null;
            spinnerListener2 = null;
            options = null;
            label = null;
            color = 0;
            selectedItemPosition = 0;
            labelVisibility = 0;
            dividerVisibility = 0;
        }
        // Runs before the selection block, so with a new item the spinner already holds the new
        // options when the position is applied.
        if ((j & 24) != 0) {
            if (options != null) {
                SpinnerAdapter adapter = this.spinner.getAdapter();
                // An existing ObservableListAdapter is reused by swapping its list; otherwise a
                // new one is built with the platform's simple spinner layouts. Null options remove
                // the adapter.
                if (adapter instanceof ObservableListAdapter) {
                    ((ObservableListAdapter) adapter).setList(options);
                } else {
                    this.spinner.setAdapter(new ObservableListAdapter(this.spinner.getContext(), options,
                            android.R.layout.simple_spinner_item,
                            android.R.layout.simple_spinner_dropdown_item, 0));
                }
            } else {
                this.spinner.setAdapter(null);
            }
            if (spinnerListener2 == null) {
                this.spinner.setOnItemSelectedListener(null);
            } else {
                // Only item selection is forwarded; the nothing-selected and attribute-change
                // callbacks are null.
                this.spinner.setOnItemSelectedListener(
                        new AdapterViewBindingAdapter.OnItemSelectedComponentListener(spinnerListener2, null, null));
            }
            this.rootLayout.setBackground(new ColorDrawable(color));
            AppUtils.applyTextStyle(this.labelText, textStyle);
        }
        if ((j & 25) != 0) {
            // setSelection is skipped when the spinner already shows that position.
            if (this.spinner.getSelectedItemPosition() != selectedItemPosition) {
                this.spinner.setSelection(selectedItemPosition);
            }
        }
        // Example: the error state is set to an error, so the flags are 4 and j & 28 = 4, and the
        // divider becomes VISIBLE. j & 25 and j & 26 are 0, so selection and label are left alone.
        if ((j & 28) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((j & 26) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
            this.labelText.setVisibility(labelVisibility);
        }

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
            // Bit 16 alone is enough, since every mask in executeBindings includes it.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Each helper accepts only property id 0, which ObservableField reports when its value is set,
     * and marks the bit for its slot.
     */
    private boolean onFieldChangeD(ObservableField field, int i) {
        if (!(i == 0)) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onFieldChangeD1(ObservableField field, int i) {
        if (!(i == 0)) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onFieldChangeD2(ObservableField field, int i) {
        if (!(i == 0)) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 marks bit 1, slot 1 bit 2 and slot 2 bit 4; any other slot returns false.
        if (i == 0) {
            return onFieldChangeD((ObservableField) obj, i2);
        }
        if (i == 1) {
            return onFieldChangeD1((ObservableField) obj, i2);
        }
        if (i != 2) {
            return false;
        }
        return onFieldChangeD2((ObservableField) obj, i2);
    }

    public static class SpinnerListener implements AdapterViewBindingAdapter.OnItemSelected {
        public DropdownItem viewModel;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Attached only while an item is bound, so viewModel is set when a selection arrives.
            viewModel.onItemSelected(parent, view, position, id);
        }
    }
}
