/*
 * Renders a profile's large picture row: the photo, the name and job title over it, and a button
 * for picking a new photo. The picture URL and the picked Uri are observed in slots 0 and 1;
 * setItem and their changes set dirty bits and request a rebind. executeBindings re-registers both
 * fields, refreshes the texts, styles and button for a new item, and reloads the picture from the
 * picked Uri when there is one, else from the URL, each with the item's fallback. The button's
 * single listener is reused and pointed at the current item.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;

import app.table.items.ProfilePictureItem;
import app.table.items.TitleHeader;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds a ProfilePictureItem to the large picture row of a profile: the picture (a picked photo,
 * else the profile's picture, else the fallback avatar) with the name and job title over it, and
 * a button that opens the image picker when the item is clickable. Dirty bits: 0x1 picture URL,
 * 0x2 picked photo, 0x4 item, 0x8 invalidate all.
 */
public class TableProfileFullPictureItemBinding extends ViewDataBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final ImageView pictureView;
    public final LinearLayout textLayout;
    public final TextView nameView;
    public final TextView jobTitleView;
    public final FloatingActionButton pickButton;
    @Nullable
    public ProfilePictureItem item;
    public ItemClickListener clickListener;

    public TableProfileFullPictureItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped: root, picture, text layout, name, job title and pick button, at
        // indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private TableProfileFullPictureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the picture URL (0) and the picked photo (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureView = (ImageView) bindings[1];
        this.pictureView.setTag(null);
        this.textLayout = (LinearLayout) bindings[2];
        this.textLayout.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.jobTitleView = (TextView) bindings[4];
        this.jobTitleView.setTag(null);
        this.pickButton = (FloatingActionButton) bindings[5];
        this.pickButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            // Only variable id 1 is accepted; any other id returns false.
            setItem((ProfilePictureItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ProfilePictureItem item) {
        this.item = item;
        synchronized (this) {
            // 0x4 is in both the 0xf and 0xc masks, so a new item refreshes the picture, the texts
            // and the button.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 is the picture URL and slot 1 is the picked Uri; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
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
        ProfilePictureItem item = this.item;
        String imageUrl = null;
        Uri imageUri = null;
        LocalImageResource fallback = null;
        String fullName = null;
        String jobTitle = null;
        TextStyle nameStyle = null;
        TextStyle jobTitleStyle = null;
        LocalImageResource pickIcon = null;
        int pickColor = 0;
        boolean clickable = false;
        ItemClickListener listener = null;

        // 0xf covers all bits, so a change to either field re-reads both. The choice between them
        // below needs both current values.
        if ((dirtyFlags & 0xfL) != 0L) {
            ObservableField<String> urlState = item != null ? item.imageUrlState : null;
            updateRegistration(0, urlState);
            imageUrl = urlState != null ? urlState.get() : null;
            ObservableField<Uri> uriState = item != null ? item.imageUriState : null;
            updateRegistration(1, uriState);
            imageUri = uriState != null ? uriState.get() : null;
            // The fallback is read here because the picture load needs it even when only a field
            // changed.
            fallback = item != null ? item.avatarFallback : null;
        }
        // 0xc is item or all; fields read here are not observed, so they refresh only when the
        // item is set again or everything is invalidated.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            fullName = item.fullName;
            jobTitle = item.jobTitle;
            clickable = item.clickable;
            // The icon is read once per item rebind and cast to LocalImageResource; later changes
            // to it are not observed here.
            pickIcon = (LocalImageResource) item.pictureIcon.getValue();
            TitleHeader style = item.avatarStyle;
            nameStyle = style.buildTitleStyle();
            jobTitleStyle = style.buildBodyStyle();
            pickColor = style.getThemeColor();
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            listener.value = item;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(nameView, fullName);
            AppUtils.applyTextStyle(nameView, nameStyle);
            TextViewBindingAdapter.setText(jobTitleView, jobTitle);
            AppUtils.applyTextStyle(jobTitleView, jobTitleStyle);
            // The job title line is hidden for both null and empty text.
            AppUtils.setVisible(jobTitleView, jobTitle != null && !jobTitle.isEmpty());
            // The button is hidden unless the item is clickable, but the listener is attached
            // either way.
            AppUtils.setVisible(pickButton, clickable);
            AppUtils.loadLocalImage(pickButton, pickIcon, null);
            // With no item, pickColor stays 0, a fully transparent tint.
            pickButton.setBackgroundTintList(ColorStateList.valueOf(pickColor));
            AppUtils.setOnClickListenerSafe(pickButton, listener);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // A photo picked or captured here wins over the stored picture.
            if (imageUri != null) {
                AppUtils.loadUriImage(pictureView, imageUri, fallback, null);
            } else {
                // With no picked Uri, the picture falls back to the stored URL.
                AppUtils.loadImage(pictureView, imageUrl, fallback, null, false, null, false);
            }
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
            // Replaces the mask; 0x8 is in both tested masks, so the next pass redoes everything.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /** Hands a tap on the pick button to the item, which opens the image picker. */
    public static class ItemClickListener implements View.OnClickListener {
        public ProfilePictureItem value;

        @Override
        public void onClick(View view) {
            // value is set in executeBindings before the listener is attached to the button.
            value.onClick(view);
        }
    }
}
