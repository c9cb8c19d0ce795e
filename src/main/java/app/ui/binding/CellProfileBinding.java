/*
 * Binds a profile row from a ProfileCell and its ProfileRowScreen style. The cell gives its texts,
 * its click target, and two LiveData booleans in slots 0 and 1: whether it is the first of its
 * section, and whether it is checked. The style gives colours, text styles, the check-mark tint
 * and the avatar fallback. executeBindings computes the two flags before applying them, then runs
 * blocks for the texts, the picture and the style under their own masks. The picture block needs
 * both inputs.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

import app.article2.ContactProfile;
import app.grid.profile.ProfileCell;
import app.profile.list.ProfileRowScreen;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

/**
 * Binds a ProfileCell and its ProfileRowScreen style to a profile row: the picture (or the
 * style's avatar fallback), the display name, the description, the check mark of a selectable
 * list, and the section label (the cell's initial) on the first cell of a section when the list
 * shows headers. Dirty bits: 0x1 first of section, 0x2 checked, 0x4 cell, 0x8 style, 0x10 full
 * rebind.
 */
public class CellProfileBinding extends CellProfileBaseBinding {
    /**
     * Read and written only under this binding's lock. The constructor's invalidateAll replaces
     * the initial -1 with 0x10.
     */
    public long mDirtyFlags = -1L;
    /**
     * Made on the first bind with a non-null cell and reused, with its item repointed each time.
     */
    public ProfileClickListener clickListener;

    public CellProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Seven tagged views: 0 the container, 1 the section label, 2 the avatar, 3 the text
        // column, 4 the name, 5 the description, 6 the check mark.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private CellProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the first-of-section state and 1 for the check mark.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (TextView) bindings[1],
                (CircularImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (ImageView) bindings[6]);
        this.container.setTag(null);
        this.sectionLabel.setTag(null);
        this.avatarView.setTag(null);
        this.textLayout.setTag(null);
        this.nameView.setTag(null);
        this.descriptionView.setTag(null);
        this.checkMark.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ProfileCell) value);
        } else if (6 == variableId) {
            setStyle((ProfileRowScreen) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ProfileCell item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x4 is in the masks 0x15, 0x16, 0x14 and 0x1c, so a new cell refreshes the
            // flags, texts, listener and picture.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable ProfileRowScreen style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes are handled: slot 0 raises 0x1 and slot 1 raises 0x2. Returning
        // true schedules a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProfileCell item = mItem;
        ProfileRowScreen style = mStyle;
        boolean sectionShown = false;
        boolean checked = false;
        // Mask 0x15 means the first-of-section state emitted, the cell changed or a full rebind is
        // pending.
        if ((dirtyFlags & 0x15L) != 0L) {
            // The lists mark the first cell of each section (or birthday group) in selectedState.
            LiveData<Boolean> firstData = item != null ? item.getSelectedState() : null;
            updateLiveDataRegistration(0, firstData);
            // All three must hold: a cell, getShowLabel true, and a true state value. Example:
            // getShowLabel is true but the state is null, which unboxes to false, so the label
            // stays hidden.
            sectionShown = item != null && item.getShowLabel()
                    && safeUnbox(firstData != null ? firstData.getValue() : null);
        }
        // Mask 0x16 means the check state emitted, the cell changed or a full rebind is pending. A
        // null value unboxes to false and hides the mark.
        if ((dirtyFlags & 0x16L) != 0L) {
            LiveData<Boolean> checkedData = item != null ? item.getCheckMark() : null;
            updateLiveDataRegistration(1, checkedData);
            checked = safeUnbox(checkedData != null ? checkedData.getValue() : null);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            AppUtils.setVisible(this.sectionLabel, sectionShown);
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            AppUtils.setVisible(this.checkMark, checked);
        }
        // Mask 0x14 means the cell changed or a full rebind is pending. The initial is written
        // into the label even when the label is hidden.
        if ((dirtyFlags & 0x14L) != 0L) {
            String initial = null;
            String name = null;
            String description = null;
            ProfileClickListener listener = null;
            if (item != null) {
                initial = item.getInitial();
                name = item.getDisplayName();
                description = item.getDescription();
                listener = clickListener;
                if (listener == null) {
                    listener = new ProfileClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.sectionLabel, initial);
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            // The description view shows only for non-empty text. An empty string hides it just as
            // null does.
            AppUtils.setVisible(this.descriptionView, description != null && !description.isEmpty());
            // With no cell the listener is null and the row loses its click.
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // Mask 0x1c covers the cell, the style and a full rebind, so a new style alone also
        // reloads the picture with its fallback.
        if ((dirtyFlags & 0x1cL) != 0L) {
            // The picture needs both the cell (its URL) and the style (the fallback).
            ContactProfile profile = item != null ? item.getContext().getProfile() : null;
            LocalImageResource fallback = style != null ? style.getAvatarFallbackIcon() : null;
            // The picture is null when there is no cell or no profile. The fallback is null when
            // there is no style.
            AppUtils.loadImage(this.avatarView, profile != null ? profile.getPicture() : null, fallback,
                    null, true, null, false);
        }
        // Mask 0x18 means the style changed or a full rebind is pending. Without a style the
        // colours stay 0 and all three text styles are null.
        if ((dirtyFlags & 0x18L) != 0L) {
            int backgroundColor = 0;
            int iconColor = 0;
            TextStyle nameStyle = null;
            TextStyle descriptionStyle = null;
            TextStyle sectionStyle = null;
            if (style != null) {
                backgroundColor = style.getBackgroundColor();
                iconColor = style.resolveColor(StyleKey.ICON_COLOR);
                nameStyle = style.buildTitleStyle();
                descriptionStyle = style.buildBodyStyle();
                sectionStyle = style.buildHeaderStyle();
            }
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.nameView, nameStyle);
            AppUtils.applyTextStyle(this.descriptionView, descriptionStyle);
            AppUtils.applyTextStyle(this.sectionLabel, sectionStyle);
            // The check icon is reloaded with the style's icon tint, or 0 when there is no style,
            // even while the mark is hidden.
            AppUtils.loadIcon(this.checkMark, IconType.CHECKMARK_SELECTED, null, iconColor);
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
            // 0x10 is in every mask, so the next pass binds all views and registers both
            // observables.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Opens the profile, or hands it to the list's own click handler.
     */
    public static class ProfileClickListener implements View.OnClickListener {
        /**
         * Set only on rebinds with a non-null cell, which is when the listener is attached.
         */
        public ProfileCell item;

        @Override
        public void onClick(View view) {
            item.onClick(view);
        }
    }
}
