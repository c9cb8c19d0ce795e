/*
 * Binds a header menu row, pushing the item's observable title, its subtitle and icon, and the
 * form's colours and text styles into an icon, a root layout and two text views. Setting the item
 * or a title change marks dirty bits. executeBindings applies the title text on any bit, but the
 * item-derived views only for item or full invalidation. Clicks on the root go through a reused
 * listener to the owning table.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.table.items.MenuTableItem;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class HeaderBinding2 extends ImageRowBinding {
  /**
   * Maps the linear layout's id to binding slot 4, so mapBindings finds that view by id rather
   * than by a binding tag.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    VIEW_IDS.put(R.id.linearLayout2, 4);
  }

  /**
   * Created on the first bind with a non-null item and reused afterwards; only its value changes.
   */
  public HeaderClickListener clickHandler;

  // Bit 0: title, bit 1: detail, bit 2: invalidate all
  public long dirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  // The title text view
  public final TextView titleView;

  public final TextView subtitleView;

  public HeaderBinding2(DataBindingComponent bindingComponent, View view) {
    // Five views are mapped: indexes 1 and 4 go to the superclass as icon and linear layout, and
    // 0, 2 and 3 go to the fields here.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
  }

  private HeaderBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The 1 is the single observed slot, the title field, that onFieldChange handles.
    super(bindingComponent, view, 1, (ImageView) bindings[1], (LinearLayout) bindings[4]);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[3];
    this.subtitleView.setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      // Bit 0x2 redoes both the item-derived block and the title, because the title mask 7
      // includes it.
      this.detail = (MenuTableItem) variable;
      synchronized (this) {
        this.dirtyFlags |= 2L;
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
    final MenuTableItem viewModel = this.detail;

    // View Models
    LocalImageResource icon = null;
    String subtitle2 = null;
    String title = null;
    HeaderClickListener viewModelClickHandlerMenuTableItem = null;

    // Styles
    TextStyle titleStyle = null;
    TextStyle metaStyle = null;

    boolean subtitle2Has = false;

    int containerBackground = 0;
    int nameTextColor = 0;

    // Mask 7 means any bit, so the title is re-read and re-registered in slot 0 on every pass; the
    // rest waits for bit 0x2 or 0x4.
    if ((flags & 7L) != 0L) {
      ObservableField<String> titleField = null;
      if (viewModel != null) {
        titleField = viewModel.title;
      }
      updateRegistration(0, titleField);
      if (titleField != null) {
        title = titleField.get();
      }
      if ((flags & 6L) != 0L) {
        TableViewModel viewModelTable = null;
        if (viewModel != null) {
          // The subtitle is read without being registered, so a subtitle change shows only after
          // the item is set again or everything is invalidated.
          subtitle2 = viewModel.subtitle.get();
          icon = viewModel.icon;
          viewModelTable = viewModel.table;
          viewModelClickHandlerMenuTableItem = this.clickHandler;
          if (viewModelClickHandlerMenuTableItem == null) {
            viewModelClickHandlerMenuTableItem = new HeaderClickListener();
            this.clickHandler = viewModelClickHandlerMenuTableItem;
          }
          viewModelClickHandlerMenuTableItem.value = viewModel;
        }
        // A null subtitle hides the subtitle view; its text is still set to null just before the
        // visibility change.
        subtitle2Has = subtitle2 != null;
        FormTable form = null;
        if (viewModelTable != null) {
          form = viewModelTable.getFormTable();
        }
        // Without a form the colours stay 0 and the styles null.
        if (form != null) {
          nameTextColor = form.getOnThemeColor();
          containerBackground = form.getBackgroundColor();
          titleStyle = form.buildTitleStyle();
          metaStyle = form.buildMetaStyle();
        }
      }
    }
    if ((flags & 6L) != 0L) {
      // Image tint lists need API 21, so older devices show the icon untinted.
      if (Build.VERSION.SDK_INT >= 21) {
        this.iconView.setImageTintList(ColorStateList.valueOf(nameTextColor));
      }
      AppUtils.loadLocalImage(this.iconView, icon, null);
      this.rootLayout.setBackground(new ColorDrawable(containerBackground));
      AppUtils.setOnClickListenerSafe(this.rootLayout, viewModelClickHandlerMenuTableItem);
      AppUtils.applyTextStyle(this.titleView, titleStyle);
      TextViewBindingAdapter.setText(this.subtitleView, subtitle2);
      AppUtils.setVisible(this.subtitleView, subtitle2Has);
      AppUtils.applyTextStyle(this.subtitleView, metaStyle);
    }
    if ((flags & 7L) != 0L) {
      // The title text is set after the title style, so a pass that does both applies the style
      // first.
      TextViewBindingAdapter.setText(this.titleView, title);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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

  public static class HeaderClickListener implements View.OnClickListener {
    public MenuTableItem value;

    @Override
    public void onClick(View view) {
      TableItem item = this.value;
      // Forwards the click to the item's table with false as the third argument; value must
      // already hold an item from a bind.
      item.table.onItemClicked(item, view, false);
    }
  }
}
