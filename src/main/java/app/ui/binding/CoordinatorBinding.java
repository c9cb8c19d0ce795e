/*
 * Base binding for a coordinator-layout screen driven by a settings view model. Subclasses store
 * the model through setViewModel, and callers read it back through getViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class CoordinatorBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  public final CoordinatorLayout layout;
  @Bindable
  protected SettingsViewModel viewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public CoordinatorBinding(final Object bindingComponent, final View root, final int n, final CoordinatorLayout layout) {
    super(bindingComponent, root, n);
    this.layout = layout;
  }

  /**
   * TableBinding's implementation stores the model, sets its dirty bit, notifies property 2 and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable final SettingsViewModel viewModel);

  /** With setViewModel, the viewModel property Kotlin callers set. */
  @Nullable
  public SettingsViewModel getViewModel() {
    return viewModel;
  }
}
