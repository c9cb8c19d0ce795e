/*
 * Shows a context badge either as a count in a rounded label or as a dot, both coloured from the
 * holder's badge style. The holder's subtitle LiveData is the only observed slot. Its changes set
 * only the count bit, so executeBindings redraws the count and the visibility but not the colours.
 * A new holder or a full rebind redraws both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.ui.AppUtils;
import app.ui.badge.ContextBadgeHolder;
import app.ui.style.StyleBase;

/**
 * Binds a ContextBadgeHolder to a badge: its count in a rounded label in the theme colour, or a
 * plain dot while the context reports a badge without a count. Dirty bits: 0x1 count, 0x2 holder,
 * 0x4 full rebind.
 */
public class ContextBadgeBinding extends ListItemBinding {
    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final View badge;

    public ContextBadgeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ContextBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding indexes are 0 container, 1 dot and 2 count label, with one observed field.
        super(bindingComponent, root, 1, (TextView) bindings[2], (View) bindings[1], (ConstraintLayout) bindings[0]);
        this.container.setTag(null);
        this.badge = (View) bindings[1];
        this.badge.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 2 is accepted; other ids return false, and a value that is not a
        // ContextBadgeHolder throws ClassCastException.
        if (2 == variableId) {
            setViewModel((ContextBadgeHolder) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContextBadgeHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 is in both masks, so a new holder redraws both the count and the colours.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * The name the tab bar uses for setViewModel.
     */
    public void setHolder(@Nullable ContextBadgeHolder holder) {
        setViewModel(holder);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a value change on the subtitle LiveData, which arrives as field id 0, marks the
        // count dirty.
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
            mDirtyFlags = 0L;
        }
        ContextBadgeHolder holder = viewModel;
        // 0x7 covers count, holder and full rebind. Example: a subtitle of "3" shows "3" and hides
        // the dot; null or "" hides the label and shows the dot, so exactly one of the two is
        // visible.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<String> countData = holder != null ? holder.subtitle : null;
            // Re-points slot 0 to the current holder's subtitle, or clears it when there is no
            // holder.
            updateLiveDataRegistration(0, countData);
            String count = countData != null ? countData.getValue() : null;
            boolean hasCount = count != null && !count.isEmpty();
            TextViewBindingAdapter.setText(this.title, count);
            AppUtils.setVisible(this.title, hasCount);
            AppUtils.setVisible(this.badge, !hasCount);
        }
        // 0x6 skips changes to the count alone, since the colours depend only on the holder's
        // style.
        if ((dirtyFlags & 0x6L) != 0L) {
            StyleBase style = holder != null ? holder.badgeStyle : null;
            // With no style the colour falls back to 0 and the text colour to opaque white,
            // 0xFFFFFFFF.
            int color = style != null ? style.getThemeColor() : 0;
            // The dot is a circle; the count label a pill of the same colour.
            AppUtils.setRoundedBackground(this.badge, color, 0, 0, 4f);
            AppUtils.setRoundedBackground(this.title, color, 0, 0, 8f);
            this.title.setTextColor(style != null ? style.getLightTextColor() : 0xFFFFFFFF);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 0x4, which both masks include.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
