/*
 * Shows a ProgressItem as a row with a title, a bar and a percentage line. setViewModel and
 * changes to the item's observed title, progress and progress text each set a dirty bit and ask
 * for a rebind. executeBindings then takes and clears the bits under the lock, re-registers the
 * observed fields of the current item and writes only the views whose bits are set. Colours and
 * text styles come from the form table of the item's table and are refreshed only when the item
 * itself changes or everything is invalidated.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.table.items.ProgressItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a ProgressItem to a progress row: the title above, the bar at the item's progress (0 to
 * 100) and its percentage text below. Dirty bits: 0x1 title, 0x2 progress, 0x4 progress text, 0x8
 * item, 0x10 invalidate all.
 */
public class TableProgressbarItemBinding extends BaseProgressBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with the
     * invalidate-all bit, which every mask in executeBindings includes, so the first pass writes
     * all views.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public TableProgressbarItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TableProgressbarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: title (0), progress (1) and progress text (2).
        super(bindingComponent, root, 3, (ProgressBar) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((ProgressItem) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ProgressItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 on local fields 0 to 2 counts, and each local field maps to its own bit:
        // a change of the progress text (local field 2) sets 0x4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The field is read and cleared in one locked step, so bits set while this pass runs
            // stay for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgressItem item = this.viewModel;
        String title = null;
        int progress = 0;
        String progressText = null;
        TextStyle titleStyle = null;
        TextStyle progressTextStyle = null;
        int backgroundColor = 0;
        int barColor = 0;

        if ((dirtyFlags & 0x19L) != 0L) {
            ObservableField<String> titleField = item != null ? item.title : null;
            // Moves the observation to the current item's title; with no item it gets null and the
            // old registration is dropped.
            updateRegistration(0, titleField);
            title = titleField != null ? titleField.get() : null;
        }
        // A progress change alone sets 0x2, which matches this mask but not 0x19 or 0x1c, so the
        // title and progress text are neither re-read nor rewritten.
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData<Double> progressData = item != null ? item.progress : null;
            updateLiveDataRegistration(1, progressData);
            Double value = progressData != null ? progressData.getValue() : null;
            // Rounds to the nearest whole number for the bar: 42.6 becomes 43, and a missing value
            // gives 0.
            progress = value != null ? (int) Math.round(value) : 0;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<String> progressTextData = item != null ? item.progressText : null;
            updateLiveDataRegistration(2, progressTextData);
            progressText = progressTextData != null ? progressTextData.getValue() : null;
        }
        // With no item the styles stay null and both colours stay 0, so the background becomes a
        // fully transparent ColorDrawable.
        if ((dirtyFlags & 0x18L) != 0L && item != null) {
            FormTable form = item.table.getFormTable();
            titleStyle = form.getTitleStyle();
            progressTextStyle = form.buildMetaStyle();
            backgroundColor = form.getBackgroundColor();
            barColor = form.getThemeColor();
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setTint(progressBar, barColor);
            AppUtils.applyTextStyle(titleView, titleStyle);
            AppUtils.applyTextStyle(subtitleView, progressTextStyle);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, progressText);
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
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
