/*
 * Fills the event-header row from an EventHeaderInsert and an EventHeaderCell style. setItem and
 * setStyle store the value, set a dirty bit and request a rebind. The insert's picture LiveData is
 * observed in slot 0, so a new picture redraws only the image. executeBindings then updates the
 * image, the three texts and the style-dependent colours and text styles in separate blocks chosen
 * by bit masks.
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

import app.ui.AppUtils;
import inserts.eventheader.EventHeaderCell;
import inserts.eventheader.EventHeaderInsert;

/**
 * Binds an EventHeaderInsert and its EventHeaderCell style to the event header: the picture that
 * follows the channel's thumbnail, the event title, its date and its location (each hidden when
 * missing). Dirty bits: 0x1 picture, 0x2 insert, 0x4 style, 0x8 full rebind.
 */
public class CellEventHeaderInsertBinding extends CellEventHeaderInsertBaseBinding {
    public long mDirtyFlags = -1L;

    public CellEventHeaderInsertBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: container, image, title, date and location.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CellEventHeaderInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the picture LiveData.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.locationView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((EventHeaderInsert) value);
        } else if (6 == variableId) {
            setStyle((EventHeaderCell) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable EventHeaderInsert item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable EventHeaderCell style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; a whole-value change of the picture LiveData sets bit 0x1.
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
        EventHeaderInsert item = mItem;
        EventHeaderCell style = mStyle;
        // 0xb covers full rebind, insert and picture slot.
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData<String> pictureData = item != null ? item.thumbLiveData : null;
            // Moves slot 0 to the current insert's picture LiveData, or clears it when no insert
            // is bound.
            updateLiveDataRegistration(0, pictureData);
            String picture = pictureData != null ? pictureData.getValue() : null;
            AppUtils.loadImage(this.imageView, picture, null, null, null, null, false);
            // Only null hides the image; an empty string leaves it visible.
            AppUtils.setVisible(this.imageView, picture != null);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // The title comes from getSubtitle and the date from getTitle2; the title view is
            // never hidden.
            String title = item != null ? item.getSubtitle() : null;
            String date = item != null ? item.getTitle2() : null;
            String location = item != null ? item.getLocation() : null;
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.dateView, date);
            // An empty date hides the view just like null; for example, an event with date ""
            // shows only its title and location.
            AppUtils.setVisible(this.dateView, date != null && !date.isEmpty());
            TextViewBindingAdapter.setText(this.locationView, location);
            AppUtils.setVisible(this.locationView, location != null && !location.isEmpty());
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // 0xc covers style and full rebind. With no style the background is colour 0 and each
            // text style null.
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.dateView, style != null ? style.buildDateStyle() : null);
            AppUtils.applyTextStyle(this.locationView, style != null ? style.buildMetaStyle() : null);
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
            // 0x8 alone matches all three masks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
