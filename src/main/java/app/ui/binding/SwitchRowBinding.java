/*
 * Binds a consent-aware setting row. A switch shows whether consent is held, a label shows the
 * item's text, and a separate style object supplies the background and text style. The two setters
 * mark separate dirty bits, so executeBindings only redoes the part whose input changed. A
 * CheckedChangeListener is built once in the constructor and attached to the switch on a full
 * rebind.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.article.webview.ConsentAwareItem;
import app.ui.AppUtils;
import app.ui.listener.CheckedChangeListener;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SwitchRowBinding extends SwitchItemBinding implements CheckedChangeListener.Host {
  /**
   * Dirty bits: 0x1 means the setting model changed, 0x2 the style, and 0x4 a full rebind. The
   * value is -1 until the constructor's invalidateAll narrows it to 0x4.
   */
  public long dirtyFlags = -1;
  @Nullable
  public final CompoundButton.OnCheckedChangeListener checkedListener;
  @NonNull
  public final ConstraintLayout container;

  public SwitchRowBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private SwitchRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Indices follow mapBindings: 0 container, 1 switch, 2 label.
    super(bindingComponent, root, 0, (SwitchCompat) bindings[1], (TextView) bindings[2]);
    this.toggle.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.label.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Built once and kept for the binding's lifetime, with this binding as its host.
    this.checkedListener = new CheckedChangeListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ConsentAwareItem cellItem = settingModel;
    final StyleBase itemStyle = actionModel;
    boolean isCell1ConsentAwareItemHasConsentRes0 = false;
    String cellItem1ConsentAwareItemValue21 = null;
    TextStyle itemStyleBodyStyle4 = null;
    int itemStyleBackgroundColor2 = 0;
    // 0x5 means the setting model changed or a full rebind; the 0x6 test below means the style
    // changed or a full rebind. Example: setActionModel alone leaves 0x2, so only the background
    // and label style are redone and the switch is untouched.
    if ((dirtyFlags & 0x5) != 0) {
      if (cellItem != null) {
        cellItem1ConsentAwareItemValue21 = cellItem.getValue2();
        isCell1ConsentAwareItemHasConsentRes0 = cellItem.hasConsent();
      }
    }
    if ((dirtyFlags & 0x6) != 0) {
      if (itemStyle != null) {
        itemStyleBodyStyle4 = itemStyle.buildBodyStyle();
        itemStyleBackgroundColor2 = itemStyle.getBackgroundColor();
      }
    }
    if ((dirtyFlags & 0x5) != 0) {

      // Comparing first skips setChecked when the switch already shows the wanted state.
      if (this.toggle.isChecked() != isCell1ConsentAwareItemHasConsentRes0) {
        this.toggle.setChecked(isCell1ConsentAwareItemHasConsentRes0);
      }
      TextViewBindingAdapter.setText(this.label, cellItem1ConsentAwareItemValue21);
    }
    // On the first bind this runs after the checked state is set, so the initial state does not
    // reach the listener. On later binds the listener is already attached and sees state changes
    // pushed above.
    if ((dirtyFlags & 0x4) != 0) {
      this.toggle.setOnCheckedChangeListener(this.checkedListener);
    }
    if ((dirtyFlags & 0x6) != 0) {

      // Without a style the background is color 0, which is transparent, and the label gets a null
      // text style.
      this.container.setBackground(new ColorDrawable(itemStyleBackgroundColor2));
      AppUtils.applyTextStyle(this.label, itemStyleBodyStyle4);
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
    // Id 2 is the setting model and id 6 the style; any other id returns false.
    if (2 == variableId) {
      setSettingModel((ConsentAwareItem) variable);
    }
    else if (6 == variableId) {
      setActionModel((StyleBase) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettingModel(@Nullable final ConsentAwareItem settingModel) {
    this.settingModel = settingModel;
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    // Each setter raises its own property id and bit. Both can be set before one pass, which then
    // sees 0x7 and redoes everything.
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public void setActionModel(@Nullable final StyleBase actionModel) {
    this.actionModel = actionModel;
    synchronized (this) {
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }
}
