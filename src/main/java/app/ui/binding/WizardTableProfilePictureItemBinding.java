/*
 * Binds one ProfilePictureWizardItem to its row: the round avatar, the name label under it and the
 * row's tap handler. The item's URL and picked-photo ObservableFields are observed in slots 0 and
 * 1; a change in either, or a new item, sets a dirty bit and requests a rebind. executeBindings
 * reloads the picture on any bit. It resets title, text style and click handler only when the item
 * changes or everything is invalidated. One ItemClickListener is created on first need, reused,
 * and pointed at the current item on each such pass.
 */
package app.ui.binding;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

import app.table.items.ProfilePictureWizardItem;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds a ProfilePictureWizardItem to the picture row of the profile wizard step: the round
 * picture shows the picked or captured photo, else the profile's picture, else the fallback
 * avatar; the label below is the item's title. A tap opens the image picker. Dirty bits: 0x1
 * picture URL, 0x2 picked photo, 0x4 item, 0x8 invalidate all.
 */
public class WizardTableProfilePictureItemBinding extends BaseAvatarBinding {
    /**
     * Replaced by the invalidate-all bit in the constructor.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    /**
     * Kept between passes, so a new item reuses the same listener object.
     */
    public ItemClickListener clickListener;

    public WizardTableProfilePictureItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three view slots: the root layout, the avatar view and the name view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private WizardTableProfilePictureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the picture URL (0) and the picked photo (1).
        super(bindingComponent, root, 2, (CircularImageView) bindings[1], (TextView) bindings[2]);
        this.avatarView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout's item is variable id 1, not 5 as in the step layouts; other ids return
        // false.
        if (1 == variableId) {
            setViewModel((ProfilePictureWizardItem) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ProfilePictureWizardItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is a whole-value change of the ObservableField. Slot 0, the URL, sets 0x1 and
        // slot 1, the picked photo, sets 0x2.
        if (fieldId != 0) {
            return false;
        }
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
        ProfilePictureWizardItem item = this.viewModel;
        String imageUrl = null;
        Uri imageUri = null;
        LocalImageResource fallback = null;
        String title = null;
        TextStyle titleStyle = null;
        ItemClickListener listener = null;

        if ((dirtyFlags & 0xfL) != 0L) {
            ObservableField<String> urlState = item != null ? item.imageUrlState : null;
            // updateRegistration moves the observer onto the current item's fields, so replacing
            // the item stops updates from the old one.
            updateRegistration(0, urlState);
            imageUrl = urlState != null ? urlState.get() : null;
            ObservableField<Uri> uriState = item != null ? item.imageUriState : null;
            updateRegistration(1, uriState);
            imageUri = uriState != null ? uriState.get() : null;
            // The fallback is a plain field, read again each time the picture reloads.
            fallback = item != null ? item.avatarFallback : null;
        }
        // 0xc is item or invalidate-all; with a null item, title, style and listener stay null.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            title = item.title;
            titleStyle = item.textStyle;
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            // Set before the listener is attached below, so a tap reaches the item from the latest
            // item change.
            listener.value = item;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With a null item this passes a null listener, and the label gets null text and null
            // style.
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            TextViewBindingAdapter.setText(nameView, title);
            AppUtils.applyTextStyle(nameView, titleStyle);
        }
        // 0xf means a change to URL, photo, item or invalidate-all reloads the picture. For
        // example, picking a photo sets 0x2 and loads the URI, and the label is left as is.
        if ((dirtyFlags & 0xfL) != 0L) {
            // A photo picked or captured in this step wins over the stored picture.
            if (imageUri != null) {
                AppUtils.loadUriImage(avatarView, imageUri, fallback, null);
            } else {
                AppUtils.loadImage(avatarView, imageUrl, fallback, null, true, null, false);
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
            // 0x8 matches both masks in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /** Hands a tap on the row to the item, which opens the image picker. */
    public static class ItemClickListener implements View.OnClickListener {
        public ProfilePictureWizardItem value;

        @Override
        public void onClick(View view) {
            // value is set in executeBindings before this listener is attached to the row.
            value.onClick(view);
        }
    }
}
