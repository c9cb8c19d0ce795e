/*
 * Binds one notification/article header row to a NotificationCellItem. setVariable and the label
 * LiveData callback only set bits in dirtyFlags and request a rebind; executeBindings takes and
 * clears those bits, then reads the view model. A view-model or full invalidation (0x6) restyles
 * every view and rewires the click listener. Any of the three bits (0x7) also refreshes the label
 * text, so a label-only LiveData change touches just that text. The flag mapping at the end lists
 * what each bit stands for.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.common.date.DisplayDate;
import app.notification.cell.NotificationCellItem;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleHeaderBinding extends ArticleHeaderBindingBase {

    /**
     * Only one instance is created, lazily, in executeBindings and then reused. Each bind repoints
     * viewModel, so the listener on parentView forwards clicks to whichever item was bound last.
     */
    public static class ClickListener implements View.OnClickListener {
        public NotificationCellItem viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onClick2(view);
        }
    }

    public ClickListener listener;

    /**
     * Bit set of pending changes. It starts at -1 (every bit set), and the constructor's
     * invalidateAll narrows it to 0x4. Every OR and every read-and-clear happens under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;

    public ArticleHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 8-slot array with the layout's bound views; no
        // included layouts and no id-only views are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                null, null));
    }

    private ArticleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (slot 0, the label LiveData). The views are taken from the array by
        // index and cast, so a layout whose bound views change order or type fails here with
        // ClassCastException.
        super(bindingComponent, root, 1, (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (View) bindings[5]
                , (View) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[7]
                , (TextView) bindings[1]
                , (View) bindings[4]);

        // The mapped views now live in fields, so their tags are cleared.
        sourceView.setTag(null);
        photoView.setTag(null);
        type1View.setTag(null);
        type2View.setTag(null);
        parentView.setTag(null);
        likeIcon.setTag(null);
        unreadCircle.setTag(null);
        childView.setTag(null);
        // The root holds this binding under R.id.dataBinding, which is how the binding is later
        // found from the view.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only id accepted; returning false tells the caller that any other
        // id was not set here.
        if (1 == variableId) {
            viewModel = (NotificationCellItem) variable;
            synchronized (this) {
                // Flag 1 makes the next pass recompute every value derived from the view model,
                // not only the label.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a bit set after this point schedules a later pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationCellItem viewModel = this.viewModel;
        // 0x7 means label, viewModel or invalidate-all changed. When none of them is set, nothing
        // is recomputed.
        boolean labelDirty = (dirtyFlags & 0x7L) != 0L;
        int accentColor = 0;
        boolean unreadVisible;
        int cellColor;
        Spannable label;
        String formattedDate;
        ClickListener clickListener;
        TextStyle dateStyle;
        IconType icon;
        int separatorColor;
        TextStyle labelStyle;
        if (labelDirty) {
            // 0x6 means viewModel or invalidate-all. A label-only change (0x1) skips this block,
            // so styles, colors and the listener stay as they were.
            if ((dirtyFlags & 0x6L) != 0L) {
                StyleBase itemStyle;
                boolean read;
                StyleBase cellStyle;
                DisplayDate date;
                if (viewModel != null) {
                    // read viewModel.getItemStyle()
                    itemStyle = viewModel.getItemStyle();
                    // read viewModel.read
                    read = viewModel.read;
                    // The listener is reused across binds rather than replaced, so parentView
                    // keeps the same listener object.
                    clickListener = listener;
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                        listener = clickListener;
                    }
                    clickListener.viewModel = viewModel;
                    // read viewModel.cellStyle
                    cellStyle = viewModel.cellStyle;
                    // read viewModel.date
                    date = viewModel.date;
                    // read viewModel.icon
                    icon = viewModel.icon;
                } else {
                    // With no view model, every value falls back to null, 0 or false.
                    read = false;
                    icon = null;
                    itemStyle = null;
                    clickListener = null;
                    cellStyle = null;
                    date = null;
                }
                if (itemStyle != null) {
                    separatorColor = itemStyle.getSeparatorColor();
                    labelStyle = itemStyle.getBodyStyle();
                    accentColor = itemStyle.getAccentColor();
                    dateStyle = itemStyle.getCaptionStyle();
                } else {
                    // A color of 0 is fully transparent ARGB, so the ColorDrawable(0) backgrounds
                    // below draw nothing.
                    separatorColor = 0;
                    accentColor = 0;
                    dateStyle = null;
                    labelStyle = null;
                }
                // Example: read == true gives unreadVisible == false, which hides type2View.
                unreadVisible = !read;
                cellColor = cellStyle != null ? cellStyle.getBackgroundColor() : 0;
                if (date != null) {
                    // read viewModel.date.getFormattedDate()
                    formattedDate = date.getFormattedDate();
                } else {
                    formattedDate = null;
                }
            } else {
                unreadVisible = false;
                cellColor = 0;
                separatorColor = 0;
                accentColor = 0;
                icon = null;
                dateStyle = null;
                clickListener = null;
                formattedDate = null;
                labelStyle = null;
            }
            LiveData<Spannable> viewModelLabel;
            if (viewModel != null) {
                // read viewModel.label
                viewModelLabel = viewModel.label;
            } else {
                viewModelLabel = null;
            }
            // The label LiveData goes into slot 0 so its updates reach onFieldChange; passing null
            // clears that slot once the view model is gone.
            updateLiveDataRegistration(0, viewModelLabel);
            if (viewModelLabel != null) {
                // read viewModel.label.getValue()
                label = viewModelLabel.getValue();
            } else {
                label = null;
            }
        } else {
            separatorColor = 0;
            unreadVisible = false;
            cellColor = 0;
            formattedDate = null;
            labelStyle = null;
            icon = null;
            dateStyle = null;
            clickListener = null;
            label = null;
        }
        // Every view except the label text is written only on a view-model or full invalidation.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(sourceView, formattedDate);
            AppUtils.applyTextStyle(sourceView, dateStyle);
            AppUtils.applyIcon(photoView, icon, null, null);
            // accentColor paints type2View and childView and tints type1View.
            type2View.setBackground(new ColorDrawable(accentColor));
            AppUtils.setVisible(type2View, unreadVisible);
            parentView.setBackground(new ColorDrawable(cellColor));
            AppUtils.setOnItemClickListener(parentView, clickListener);
            likeIcon.setBackground(new ColorDrawable(separatorColor));
            AppUtils.applyTextStyle(unreadCircle, labelStyle);
            childView.setBackground(new ColorDrawable(accentColor));
            // setBackgroundTintList exists only from API 21, so on older builds type1View keeps
            // its existing tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                type1View.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
        }
        // Runs for any of bits 0–2, so a label LiveData update refreshes this text alone.
        if (labelDirty) {
            TextViewBindingAdapter.setText(unreadCircle, label);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot that holds the label LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLabel((LiveData<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLabel(LiveData<Spannable> viewModelLabel, int fieldId) {
        // fieldId 0 is a change of the observed value as a whole. Any other id returns false,
        // which means no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned, not ORed: 0x4 alone already forces every value to be recomputed,
        // so earlier bits add nothing.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
