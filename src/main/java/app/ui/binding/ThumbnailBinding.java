/*
 * Binds a placeholder item to a thumbnail card. A primary image shows a downloaded url or a picked
 * uri, and a secondary image shows a tinted placeholder when neither exists. Observable fields for
 * the url and the uri feed dirty bits through onFieldChange. executeBindings derives an extra bit
 * for url presence, then applies the background, click listener, visibility and image loads only
 * for the bits that are set. Clicks are handed back to the item.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.settings.table.TableViewModel;
import app.table.items.PlaceholderTableItem;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.AppUtils;

public class ThumbnailBinding extends ActionBinding {
  /**
   * Created on the first bind with a non-null item and reused afterwards; only its value changes.
   */
  public ThumbnailClickListener clickHandler;

  // Bit 0: image url, bit 1: image uri, bit 2: item, bit 3: invalidate all
  public long dirtyFlags = -1L;

  // The root view
  public final ConstraintLayout container;

  // The primary thumbnail image (picked or downloaded)
  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public ThumbnailBinding(DataBindingComponent bindingComponent, View view) {
    // Three views are mapped: index 0 is the container, 1 the primary image and 2 the secondary
    // image.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
  }

  private ThumbnailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The 2 matches the observed slots: 0 for the image url and 1 for the image uri.
    super(bindingComponent, view, 2);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.primaryImage = (ImageView) bindings[1];
    this.primaryImage.setTag(null);
    this.secondaryImage = (ImageView) bindings[2];
    this.secondaryImage.setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      this.item = (PlaceholderTableItem) variable;
      synchronized (this) {
        // Bit 0x4 reaches every read block, because each stored-bit mask includes it.
        this.dirtyFlags |= 4L;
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
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final PlaceholderTableItem viewModel = this.item;
    String thumbnailState = null;
    Uri imageUri = null;
    ObservableField<Uri> imageUriState = null;
    LocalImageResource placeholderImage = null;
    ThumbnailClickListener thumbnailClickListener = null;

    int styleBackgroundColorTableTableItem = 0;
    int styleThemeColorFormTableTableItemStyle = 0;

    boolean thumbnailStateHasValue = false;

    // Any of the four stored bits re-reads and re-registers the url field, because both the
    // visibility and the url load depend on it.
    if ((flags & 0xfL) != 0L) {
      ObservableField<String> imageUrlState = null;
      if (viewModel != null) {
        imageUrlState = viewModel.imageUrl;
      }
      updateRegistration(0, imageUrlState);
      if (imageUrlState != null) {
        thumbnailState = imageUrlState.get();
      }
      thumbnailStateHasValue = thumbnailState != null;
      // Derived bits: 0x20 when a url exists and 0x10 when not; 0x10 is what later triggers
      // reading the uri for visibility.
      if (thumbnailStateHasValue) {
        flags |= 0x20L;
      } else {
        flags |= 0x10L;
      }
      if ((flags & 0xcL) != 0L) {
        TableViewModel table = null;
        if (viewModel != null) {
          // The theme colour becomes the tint of the placeholder drawn in secondaryImage.
          styleThemeColorFormTableTableItemStyle = viewModel.table.getFormTable().getColor(StyleKey.THEME_COLOR);
          placeholderImage = viewModel.placeholderImage;
          thumbnailClickListener = this.clickHandler;
          if (thumbnailClickListener == null) {
            thumbnailClickListener = new ThumbnailClickListener();
            this.clickHandler = thumbnailClickListener;
          }
          thumbnailClickListener.value = viewModel;
          table = viewModel.table;
        }
        StyleBase style = null;
        if (table != null) {
          style = table.getFormTable();
        }
        if (style != null) {
          // Without a form the card background stays 0, which is transparent.
          styleBackgroundColorTableTableItem = style.getCardBackgroundColor();
        }
      }
      // The uri is read here for loading whenever it, the item or everything changed, whether or
      // not a url exists.
      if ((flags & 0xeL) != 0L) {
        if (viewModel != null) {
          imageUriState = viewModel.imageUri;
        }
        updateRegistration(1, imageUriState);
        if (imageUriState != null) {
          imageUri = imageUriState.get();
        }
      }
    }
    boolean hasImageUri = false;
    // Without an image url, the image uri decides whether an image is shown
    if ((flags & 0x10L) != 0L) {
      if (viewModel != null) {
        imageUriState = viewModel.imageUri;
      }
      updateRegistration(1, imageUriState);
      if (imageUriState != null) {
        imageUri = imageUriState.get();
      }
      hasImageUri = imageUri != null;
    }
    int primaryVisibility = 0;
    int containerVisibility = 0;
    if ((flags & 0xfL) != 0L) {
      // For example, url null and uri set gives isVisible true, so the primary image is VISIBLE
      // and the secondary GONE; with both null the primary is GONE and the secondary shows the
      // placeholder.
      boolean isVisible = thumbnailStateHasValue ? true : hasImageUri;
      if (isVisible) {
        flags |= 0x80L;
        flags |= 0x200L;
      } else {
        flags |= 0x40L;
        flags |= 0x100L;
      }
      primaryVisibility = isVisible ? View.VISIBLE : View.GONE;
      containerVisibility = isVisible ? View.GONE : View.VISIBLE;
    }
    if ((flags & 0xcL) != 0L) {
      this.container.setBackground(new ColorDrawable(styleBackgroundColorTableTableItem));
      AppUtils.setOnClickListenerSafe(this.container, thumbnailClickListener);
      AppUtils.loadLocalImage(this.secondaryImage, placeholderImage, styleThemeColorFormTableTableItemStyle);
    }
    if ((flags & 0xfL) != 0L) {
      this.primaryImage.setVisibility(primaryVisibility);
      this.secondaryImage.setVisibility(containerVisibility);
    }
    if ((flags & 0xdL) != 0L) {
      // The url load runs on url, item or full changes; a change to the uri alone skips it.
      AppUtils.loadImage(this.primaryImage, thumbnailState, null, null, null, null, false);
    }
    if ((flags & 0xeL) != 0L) {
      // When both loads are due, as on item or full invalidation, the uri load runs after the url
      // load on the same primary image.
      AppUtils.loadUriImage(this.primaryImage, imageUri, null, null);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 1:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 2L;
          }
          return true;
        }
        return false;
      case 0:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1L;
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  public static class ThumbnailClickListener implements View.OnClickListener {
    public PlaceholderTableItem value;

    @Override
    public void onClick(View view) {
      // The click goes straight to the item, which a bind must set before the first click.
      this.value.onClick(view);
    }
  }
}
