/*
 * Binds an image-insert cell item to a layout with two images. The primary image is loaded from a
 * local resource looked up by image name in the layout state. The secondary image is loaded from a
 * string read from the channel's info properties. setVariable stores the model and marks it dirty.
 * executeBindings then takes the dirty bits under a lock and pushes visibility, image and click
 * listener onto both views. Both images share one click handler that forwards taps to the current
 * cell item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.cells.image.ImageInsertCellItem;
import app.cells.image.ImagePlugin;
import app.json.JsonValue;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;

public class CardItemBinding3 extends ObservableBinding {
  /**
   * Bit mask of pending changes: 0x1 means the model changed and 0x4 means a full rebind. The
   * initial -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x4.
   */
  public long dirtyFlags = -1;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ImageView primaryImage;
  @NonNull
  public final ImageView secondaryImage;
  @Nullable
  public ClickHandler clickHandler;

  public CardItemBinding3(final DataBindingComponent bindingComponent, final View root) {
    // mapBindings collects the root and the two image views into a three-slot array, which the
    // private constructor unpacks by index: 0 container, 1 primary, 2 secondary.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private CardItemBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (ConstraintLayout) bindings[0];
    // Clears the tags mapBindings used to find each view. The root then carries this binding under
    // R.id.dataBinding so it can be looked up from the view.
    this.container.setTag(null);
    this.primaryImage = (ImageView) bindings[1];
    this.primaryImage.setTag(null);
    this.secondaryImage = (ImageView) bindings[2];
    this.secondaryImage.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed inside the lock, so a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ImageInsertCellItem cellItem = model;
    boolean primaryImageVisible = false;
    boolean secondaryImageVisible = false;
    LocalImageResource primaryImageResource = null;
    String secondaryImageResource = null;
    CardItemBinding3.ClickHandler clickHandler = null;
    // Mask 0x5 is true when the model changed (0x1) or after invalidateAll (0x4). For example,
    // construction plus one setVariable leaves 0x5, so this branch runs once and the flags drop to
    // 0.
    if ((dirtyFlags & 0x5) != 0) {
      if (cellItem != null) {
        final ImagePlugin plugin = cellItem.plugin;
        primaryImageResource = plugin.context.getLayoutState().getImageResource(plugin.imageName);

        final ImagePlugin plugin2 = cellItem.plugin;
        final ScreenContext screenContext = plugin2.context;
        // Only a ChannelContext carries a channel. Any other screen context leaves the secondary
        // resource null, which hides the secondary image.
        final ChannelContext channelContext = (screenContext instanceof ChannelContext) ? (ChannelContext) screenContext : null;
        final Channel channel = channelContext == null ? null : channelContext.channel;
        final JsonValue channelValue = channel == null ? null : channel.getInfoProperty(plugin2.imageName);
        // The info property named after the image is turned into a string; a missing channel or
        // property yields null.
        secondaryImageResource = channelValue == null ? null : channelValue.cast(String.class, true);

        clickHandler = this.clickHandler;
        if (clickHandler == null) {
          clickHandler = new ClickHandler();
          this.clickHandler = clickHandler;
        }
        clickHandler.value = cellItem;
      }
      // With a null cell item both resources stay null, so both images are hidden and the click
      // handler handed to the views is null.
      primaryImageVisible = primaryImageResource != null;
      secondaryImageVisible = secondaryImageResource != null;
    }
    if ((dirtyFlags & 0x5) != 0) {

      AppUtils.setOnClickListenerSafe(this.primaryImage, clickHandler);
      AppUtils.setVisible(this.primaryImage, primaryImageVisible);
      AppUtils.loadLocalImage(this.primaryImage, primaryImageResource, null);
      AppUtils.setOnClickListenerSafe(this.secondaryImage, clickHandler);
      AppUtils.setVisible(this.secondaryImage, secondaryImageVisible);
      AppUtils.loadImage(this.secondaryImage, secondaryImageResource, null, null, null, null, false);
    }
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
    synchronized (this) {
      dirtyFlags = 0x4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      // Variable id 1 is the model; ORing in 0x1 makes the next executeBindings redo all the image
      // work.
      this.model = (ImageInsertCellItem) variable;
      synchronized (this) {
        dirtyFlags |= 0x1;
      }
      notifyPropertyChanged(1);
      requestRebind();
    }
    else if (6 == variableId) {
      final StyleBase style = (StyleBase) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Forwards a click on either image to the item last assigned in executeBindings. value must have
   * been set before a click arrives.
   */
  public static class ClickHandler implements android.view.View.OnClickListener {
    public ImageInsertCellItem value;

    @Override
    public void onClick(final android.view.View view) {
      this.value.onClick2(view);
    }
  }
}
