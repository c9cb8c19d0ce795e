/*
 * Fills an empty-state header from a DetailEmptyScreen item. It shows an icon tinted with the
 * theme color, a background color, and two text views, each with its own text style. setItem
 * stores the item and sets a dirty bit. executeBindings reads every value from the item in one
 * pass and applies them together, so the views always reflect a single item. With no item, the
 * texts, styles and icon are set to null and the background to color 0, which is transparent.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.grid.spacing.DetailEmptyScreen;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderItemBinding extends SectionHeaderBinding {
  /**
   * innerLayout is found by its id and stored at binding index 4.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Dirty bits: 0x1 means the item changed and 0x2 a full rebind. The value is -1 until the
   * constructor's invalidateAll sets 0x2.
   */
  public long dirtyFlags = -1;
  @NonNull
  public final ConstraintLayout container;

  static {
    (sViewsWithIds = new SparseIntArray()).put(R.id.innerLayout, 4);
  }

  public HeaderItemBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, HeaderItemBinding.sViewsWithIds));
  }

  private HeaderItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Indices follow mapBindings: 0 container, 1 icon, 2 subtitle, 3 title, 4 inner layout.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
    this.imageView.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final DetailEmptyScreen cellItem = this.item;
    int itemThemeColor0 = 0;
    String cellItem1EmptyTitleValue11 = null;
    String cellItem1EmptyMessageValue14 = null;
    TextStyle cellItem1BuildBodyStyle12 = null;
    TextStyle cellItem1BuildTitleStyle15 = null;
    LocalImageResource cellItem1EmptyIconValue18 = null;
    int itemStyleBackgroundColor3 = 0;
    // 0x3 matches either bit, so a new item or a full rebind both reread all seven values.
    if ((dirtyFlags & 0x3) != 0) {
      if (cellItem != null) {
        cellItem1BuildBodyStyle12 = cellItem.buildBodyStyle();
        // emptyTitle, emptyIcon and emptyMessage are read once through getValue and not observed
        // here. A later change to them reaches the views only when the item is set again or the
        // binding is invalidated.
        cellItem1EmptyTitleValue11 = (String) cellItem.emptyTitle.getValue();
        itemStyleBackgroundColor3 = cellItem.getBackgroundColor();
        itemThemeColor0 = cellItem.getThemeColor();
        cellItem1EmptyIconValue18 = (LocalImageResource) cellItem.emptyIcon.getValue();
        cellItem1BuildTitleStyle15 = cellItem.buildTitleStyle();
        cellItem1EmptyMessageValue14 = (String) cellItem.emptyMessage.getValue();
      }
    }
    if ((dirtyFlags & 0x3) != 0) {

      // The theme color is passed along with the icon so loadLocalImage can apply it to the image.
      AppUtils.loadLocalImage(this.imageView, cellItem1EmptyIconValue18, itemThemeColor0);
      this.container.setBackground(new ColorDrawable(itemStyleBackgroundColor3));
      // The title view shows the empty message in the body style, while the subtitle view below
      // shows the empty title in the title style.
      TextViewBindingAdapter.setText(this.titleView, cellItem1EmptyMessageValue14);
      AppUtils.applyTextStyle(this.titleView, cellItem1BuildBodyStyle12);
      TextViewBindingAdapter.setText(this.subtitleView, cellItem1EmptyTitleValue11);
      AppUtils.applyTextStyle(this.subtitleView, cellItem1BuildTitleStyle15);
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
      dirtyFlags = 0x2;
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
    // Id 6 is the item variable; any other id returns false.
    if (6 == variableId) {
      setItem((DetailEmptyScreen) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable final DetailEmptyScreen item) {
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    // Example: a fresh binding has flags 0x2. setItem makes them 0x3, and the next executeBindings
    // applies the item and resets them to 0.
    notifyPropertyChanged(6);
    requestRebind();
  }
}
