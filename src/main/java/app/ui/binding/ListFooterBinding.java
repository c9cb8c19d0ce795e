/*
 * Base binding for a footer layout with a title view and a footer view. It carries two bindable
 * models, a login insert cell item and a login cell item, which subclasses combine to fill those
 * texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.cell.login.LoginCellItem;
import app.cell.login.LoginInsertCellItem;

public abstract class ListFooterBinding extends ViewDataBinding {
  @Bindable
  public LoginInsertCellItem firstModel;
  @Bindable
  public LoginCellItem secondModel;
  /**
   * Text view passed first to the constructor.
   */
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView footerView;

  public ListFooterBinding(final Object bindingComponent, final View root, final int n,
      final TextView titleView, final LinearLayout container,
      final TextView footerView) {
    super(bindingComponent, root, n);
    this.titleView = titleView;
    this.footerView = footerView;
  }
}
