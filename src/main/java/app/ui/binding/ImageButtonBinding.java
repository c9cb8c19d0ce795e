/*
 * Binds an ImagePickerItem to a layout with a floating action button and an image view, using
 * dirty bits so each pass refreshes only the parts whose inputs changed. setVariable and
 * onFieldChange set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, then reads the item's observable fields and style. It pushes
 * colours, icon, click handler, visibility and images into the views. Three observable fields
 * (image URL, image URI, button visibility) are registered in slots 0 to 2, so their changes come
 * back through onFieldChange.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;

import app.ui.style.LocalImageResource;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.settings.table.TableViewModel;
import app.table.items.ImagePickerItem;
import app.ui.AppUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableBoolean;

public class ImageButtonBinding extends ImageButtonBindingBase {

    //region --- Variables ---

    @Nullable public ImageButtonClickHandler mClickHandler;
    /**
     * Bit layout: 1 means the image URL field changed, 2 the image URI field changed, 4 button
     * visibility changed, 8 the item was set and 16 everything was invalidated. executeBindings
     * adds 0x20 when there is no URL, so that the URI is read for visibility, and 0x40 when there
     * is one. The initial -1 sets every bit, but the constructor's invalidateAll replaces it with
     * 16.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRootLayout;

    //endregion

    //region --- Lifecycle Methods (Constructor / setVariable / executeBindings / etc) ---

    public ImageButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    /**
     * mapBindings returns the views in layout order: index 0 is the root layout, 1 the image view
     * and 2 the button. The 3 passed to super is the number of observable registration slots that
     * updateRegistration uses below.
     */
    private ImageButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (FloatingActionButton) bindings[2], (ImageView) bindings[1]);
        // Clears the tags the layout used to locate the bound views.
        fab.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        imageView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view; invalidateAll
        // then schedules the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 (the item) is accepted, and any other id returns false to show it was
        // not handled. Bit 8 makes the next executeBindings refresh everything that reads the
        // item.
        if (1 == variableId) {
            imagePickerItem = (ImagePickerItem) variable;
            synchronized (this) {
                mDirtyFlags |= 8L;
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
        // Takes and clears the pending bits in one locked step, so a change that arrives during
        // the bind sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ImagePickerItem imagePickerItem = this.imagePickerItem;
        boolean imageVisible = true;
        boolean hasImageUrl;
        ObservableField imageUriField;
        Uri imageUri;
        ImageButtonClickHandler clickHandler;
        LocalImageResource icon;
        int iconColor;
        int buttonColor;
        boolean buttonVisible;
        String imageUrl;
        int backgroundColor;
        // 0x1f covers bits 1 to 16; when none are set, every value below keeps its default.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x1b means a URL, URI, item or full change. The URL is read even when only the URI
            // changed, because image visibility depends on both.
            long urlFlags = dirtyFlags & 0x1bL;
            if (urlFlags != 0L) {
                ObservableField imageUrlField;
                if (imagePickerItem != null) {
                    imageUrlField = imagePickerItem.imageUrl;
                } else {
                    imageUrlField = null;
                }
                // Re-registers slot 0 against the current item's field, so a replaced item stops
                // feeding changes and the new one starts; a null field leaves the slot
                // unregistered.
                updateRegistration(0, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = (String) imageUrlField.get();
                } else {
                    imageUrl = null;
                }
                hasImageUrl = imageUrl != null;
                if (urlFlags != 0L) {
                    // Without a URL the image visibility also depends on the URI
                    if (hasImageUrl) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                hasImageUrl = false;
                imageUrl = null;
            }
            // 0x1a means a URI, item or full change. When only the URL changed this read is
            // skipped, and the 0x20 branch below fetches the URI if visibility needs it.
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (imagePickerItem != null) {
                    imageUriField = imagePickerItem.imageUri;
                } else {
                    imageUriField = null;
                }
                updateRegistration(1, imageUriField);
                if (imageUriField != null) {
                    imageUri = (Uri) imageUriField.get();
                } else {
                    imageUri = null;
                }
            } else {
                imageUriField = null;
                imageUri = null;
            }
            // Icon, colours and click handler depend only on the item itself (bit 8) or a full
            // refresh (16).
            if ((dirtyFlags & 0x18L) != 0L) {
                IconType iconType;
                TableViewModel tableViewModel;
                if (imagePickerItem != null) {
                    // One handler object is reused across rebinds and only its item reference is
                    // swapped, so the listener on the button points at the current item. With a
                    // null item the handler is null and the listener is cleared.
                    clickHandler = mClickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ImageButtonClickHandler();
                        mClickHandler = clickHandler;
                    }
                    clickHandler.viewModel = imagePickerItem;
                    iconType = imagePickerItem.iconType;
                    tableViewModel = imagePickerItem.tableViewModel;
                } else {
                    tableViewModel = null;
                    clickHandler = null;
                    iconType = null;
                }
                icon = iconType != null ? iconType.getIcon() : null;
                StyleBase style;
                if (tableViewModel != null) {
                    style = tableViewModel.getStyle();
                } else {
                    style = null;
                }
                // Without a table view model or a style, all three colours fall back to 0.
                if (style != null) {
                    iconColor = style.getIconColor();
                    backgroundColor = style.getBackgroundColor();
                    buttonColor = style.getSecondaryColor();
                } else {
                    buttonColor = 0;
                    iconColor = 0;
                    backgroundColor = 0;
                }
            } else {
                buttonColor = 0;
                clickHandler = null;
                icon = null;
                iconColor = 0;
                backgroundColor = 0;
            }
            // 0x1c means a visibility change, an item change or a full refresh. A missing field
            // counts as hidden.
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableBoolean buttonVisibleField;
                if (imagePickerItem != null) {
                    buttonVisibleField = imagePickerItem.buttonVisible;
                } else {
                    buttonVisibleField = null;
                }
                updateRegistration(2, buttonVisibleField);
                if (buttonVisibleField != null) {
                    buttonVisible = buttonVisibleField.get();
                } else {
                    buttonVisible = false;
                }
            } else {
                buttonVisible = false;
            }
        } else {
            imageUriField = null;
            imageUri = null;
            buttonColor = 0;
            backgroundColor = 0;
            clickHandler = null;
            icon = null;
            buttonVisible = false;
            hasImageUrl = false;
            iconColor = 0;
            imageUrl = null;
        }
        boolean hasImageUri;
        // Bit 0x20 is set only when the URL is null. The URI field is taken from the item again
        // because the earlier read is skipped when just the URL changed. For example, a null URL
        // with a URI set gives hasImageUri true.
        if ((dirtyFlags & 0x20L) != 0L) {
            if (imagePickerItem != null) {
                imageUriField = imagePickerItem.imageUri;
            }
            updateRegistration(1, imageUriField);
            if (imageUriField != null) {
                imageUri = (Uri) imageUriField.get();
            }
            hasImageUri = imageUri != null;
        } else {
            hasImageUri = false;
        }
        // imageVisible starts true. With a URL it stays visible; otherwise it equals hasImageUri,
        // so a null URL and a null URI hide the image.
        long imageVisibilityFlags = 0x1bL & dirtyFlags;
        if (imageVisibilityFlags != 0L) {
            if (!hasImageUrl) {
                imageVisible = hasImageUri;
            }
        } else {
            imageVisible = false;
        }
        if ((0x18L & dirtyFlags) != 0L) {
            // Tint lists are applied only on API 21 or later.
            if (ViewDataBinding.SDK_INT >= 21) {
                fab.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
                fab.setImageTintList(ColorStateList.valueOf(iconColor));
            }
            AppUtils.setOnClickListener(fab, clickHandler);
            AppUtils.loadLocalImage(fab, icon, null);
            mRootLayout.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((0x1cL & dirtyFlags) != 0L) {
            AppUtils.setVisible(fab, buttonVisible);
        }
        if (imageVisibilityFlags != 0L) {
            AppUtils.setVisible(imageView, imageVisible);
        }
        // The URL load and the URI load both target the same image view. Each runs only when its
        // own input, the item or a full refresh is dirty.
        if ((0x19L & dirtyFlags) != 0L) {
            AppUtils.loadImage(imageView, imageUrl, null, null, null, null, false);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            AppUtils.loadUriImage(imageView, imageUri, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // localFieldId is the registration slot: 0 for the URL, 1 for the URI and 2 for button
        // visibility. Only fieldId 0 sets the matching bit and returns true, which tells the
        // binding a rebind is needed; other field ids and unknown slots return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                ObservableBoolean buttonVisibleField = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            ObservableField imageUriField = (ObservableField) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        ObservableField imageUrlField = (ObservableField) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setVariable, field change or invalidateAll until executeBindings clears
        // the bits.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask tested in executeBindings, so the next pass recomputes and
            // applies all values.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    //endregion

    //region --- Click Listeners ---

    public static class ImageButtonClickHandler implements View.OnClickListener {

        /**
         * Assigned in executeBindings before the handler is attached to the button.
         */
        public ImagePickerItem viewModel;

        @Override
        public void onClick(View view) {
            // Passes the tapped view to the item, which shows the image options.
            viewModel.showImageOptions(view);
        }
    }

    //endregion
}
