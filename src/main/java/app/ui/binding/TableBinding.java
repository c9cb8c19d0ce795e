/*
 * Binds the settings view model to a screen with an included collapsing toolbar and a table view.
 * The table's sections come from a LiveData on the settings object, which executeBindings
 * registers for observation. When that LiveData emits, onFieldChange sets a dirty bit, and the
 * next pass pushes the new list into the table. A new view model or a full rebind also repaints
 * the table from the form table's background color and hands the view model to the toolbar
 * binding. The toolbar's own bindings run at the end of each pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.sciencrew.R;

import java.util.List;

import app.settings.SettingsTable;
import app.settings.SettingsViewModel;
import app.settings.table.FormTable;
import app.settings.table.TableSection;

public class TableBinding extends CoordinatorBinding {
  @NonNull
  public final TableView table;
  /**
   * Included toolbar binding. Its invalidation, pending state and lifecycle owner follow this
   * binding's.
   */
  @NonNull
  public final ToolbarBinding headerBinding;
  /**
   * Slot 0 includes default_collapsing_navbar, whose binding sits at index 2.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Dirty bits: 0x1 means the sections LiveData emitted, 0x2 the view model changed, and 0x4 a
   * full rebind.
   */
  public long dirtyFlags = -1;

  static {
    (sIncludes = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2}, new int[]{R.layout.default_collapsing_navbar});
  }

  public TableBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, TableBinding.sIncludes, null));
  }

  private TableBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 1, (CoordinatorLayout) bindings[0]);
    this.layout.setTag(null);
    this.headerBinding = (ToolbarBinding) bindings[2];
    if (this.headerBinding != null) {
      // Makes the toolbar a child binding of this one.
      setContainedBinding(this.headerBinding);
    }
    this.table = (TableView) bindings[1];
    this.table.setTag(null);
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
    final SettingsViewModel viewModel = this.viewModel;
    int viewModelFormTableBackgroundColor2 = 0;
    SettingsTable viewModelSettings0 = null;
    LiveData<List<TableSection>> viewModelSettingsSections1 = null;
    FormTable viewModelSettingsGetFormTable3 = null;
    List<TableSection> viewModelSettingsSectionsValue5 = null;
    // 0x7 matches any bit, so the sections are reread and re-registered whenever anything changed.
    if ((dirtyFlags & 0x7) != 0) {
      if (viewModel != null) {
        viewModelSettings0 = viewModel.settings;
      }
      if (viewModelSettings0 != null) {
        viewModelSettingsSections1 = viewModelSettings0.sections;
      }
      // Registers the current LiveData as local field 0, replacing any one observed before.
      // Passing null, when there is no settings object, stops observing.
      this.updateLiveDataRegistration(0, viewModelSettingsSections1);
      if (viewModelSettingsSections1 != null) {
        viewModelSettingsSectionsValue5 = viewModelSettingsSections1.getValue();
      }
      // The form table color is only needed when the model changed or on a full rebind, so an
      // emission alone (0x1) skips this lookup.
      if ((dirtyFlags & 0x6) != 0) {
        if (viewModelSettings0 != null) {
          viewModelSettingsGetFormTable3 = viewModelSettings0.getFormTable();
        }
        if (viewModelSettingsGetFormTable3 != null) {
          viewModelFormTableBackgroundColor2 = viewModelSettingsGetFormTable3.getBackgroundColor();
        }
      }
    }
    if ((dirtyFlags & 0x6) != 0) {

      this.headerBinding.setViewModel(viewModel);
      // With no view model, settings or form table the color stays 0, a transparent background.
      this.table.setBackground(new ColorDrawable(viewModelFormTableBackgroundColor2));
    }
    if ((dirtyFlags & 0x7) != 0) {

      // Receives null when there is no settings object or the LiveData holds no value yet.
      this.table.setSections(viewModelSettingsSectionsValue5);
    }
    // Runs the toolbar's bindings after it received the view model above.
    executeBindingsOn(this.headerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (this.headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x4 rather than ORing, since a full rebind covers the other bits. The toolbar is
      // invalidated too.
      dirtyFlags = 0x4;
    }
    this.headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
      case 0: {
        return this.onChangeSettingsSections((LiveData) object, fieldId);
      }
    }
  }

  private boolean onChangeSettingsSections(final LiveData<List<TableSection>> object, final int fieldId) {
    // Example: the LiveData emits, so this sets 0x1 and returns true, which requests a rebind.
    // executeBindings then sees 0x1, which passes the 0x7 test but not 0x6, so only setSections
    // runs.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData observation needs a lifecycle owner, and the toolbar binding gets the same one.
    this.headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    // Id 2 is the view model; any other id returns false.
    if (2 == variableId) {
      setViewModel((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final SettingsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2;
    }
    // Example: a fresh binding holds 0x4. This call makes it 0x6, so the next pass repaints,
    // passes the model to the toolbar and sets the sections.
    notifyPropertyChanged(2);
    requestRebind();
  }
}
