/*
 * Binds a screen with an app bar, toolbar, table and content container to a NewGroupViewModel2.
 * Five LiveData values feed it: the loading flag, the nav bar config state, two flags nested
 * inside that config, and the table sections reached through the model's data source.
 * executeBindings snapshots and clears the dirty bits under the lock, re-reads each group whose
 * bits are set, and re-registers those LiveData so later changes return through onFieldChange. It
 * then writes only the views those bits cover. There are no included layouts, so only this
 * binding's own flags count as pending work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.group.create.NewGroupViewModel2;
import app.navbar.button.WizardNavBarConfig;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.sciencrew.R;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import app.ui.AppUtils;

public class ViewModelBinding extends ViewModelBaseBinding {

  // 1..16: observed LiveData fields, 32: view model, 64: rebind everything
  public long dirtyFlags = -1;
  public final ConstraintLayout rootLayout;
  public final FrameLayout contentContainer;

  public ViewModelBinding(DataBindingComponent component, View root) {
    // Five binding slots, with no included layouts and no id-only views.
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null));
  }

  private ViewModelBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(
      component, root, 5, (AppBarLayout) bindings[1], (Toolbar) bindings[2],
      (TableView) bindings[3]);
    appBar.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    contentContainer = (FrameLayout) bindings[4];
    contentContainer.setTag(null);
    toolbar.setTag(null);
    tableView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long flags;

    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }

    NewGroupViewModel2 groupViewModel = viewModel;
    boolean forwardNavigation = false;
    boolean forwardNavigationIsFinal;
    int newGroupViewModelVisibility;
    List<TableSection> sections;
    WizardNavBarConfig navBarConfig;

    // 0x7f covers bits 1 to 64. With none of them set, no view below is written.
    if ((0x7fL & flags) != 0) {

      // 0x68 means the loading bit 8, the model bit 32 or the rebind bit 64.
      long flag1 = flags & (0x68L);
      int loadingVisibility;

      if (flag1 != 0) {
        LiveData<Boolean> loadingData;
        if (groupViewModel != null) {
          loadingData = groupViewModel.getLoadingState();
        } else {
          loadingData = null;
        }

        updateLiveDataRegistration(3, loadingData);

        boolean loading = ViewDataBinding.safeUnbox(
          (loadingData != null) ? loadingData.getValue() : null);

        if (flag1 != 0) {
          if (loading) {
            flags |= 256;
          } else {
            flags |= 128;
          }
        }

        // While loading, the content container is VISIBLE (0); otherwise it is GONE (8).
        loadingVisibility = loading ? 0 : 8;
      } else {
        // This value is never applied, because the container write uses the same 0x68 mask.
        loadingVisibility = 0;
      }

      // 0x75 means the state bit 16, the nested forward-navigation bit 1 and the is-final bit 4,
      // plus the model and rebind bits. A change to either nested flag re-reads the whole chain
      // from the state.
      if ((flags & 0x75L) != 0) {
        LiveData<WizardNavBarConfig> stateData;
        if (groupViewModel != null) {
          stateData = groupViewModel.getStateData();
        } else {
          stateData = null;
        }

        updateLiveDataRegistration(4, stateData);

        navBarConfig = (stateData != null) ? stateData.getValue() : null;

        LiveData<Boolean> forwardNavigationData;
        LiveData<Boolean> isFinalData;
        // Both flags live inside the current config, so a new config moves slots 0 and 2 onto its
        // own LiveData. A null config reads both flags as false.
        if (navBarConfig != null) {
          forwardNavigationData = navBarConfig.showForwardNavigation;
          isFinalData = navBarConfig.forwardNavigationIsFinal;
        } else {
          forwardNavigationData = null;
          isFinalData = null;
        }

        updateLiveDataRegistration(0, forwardNavigationData);
        updateLiveDataRegistration(2, isFinalData);

        Boolean forwardNavigationValue = (forwardNavigationData != null) ? forwardNavigationData.getValue() : null;
        Boolean isFinalValue = (isFinalData != null) ? isFinalData.getValue() : null;
        forwardNavigation = ViewDataBinding.safeUnbox(forwardNavigationValue);
        forwardNavigationIsFinal = ViewDataBinding.safeUnbox(isFinalValue);
      } else {
        forwardNavigationIsFinal = false;
        navBarConfig = null;
      }

      // 0x62 means the sections bit 2. getDataSource() is called again whenever this branch runs,
      // but only the sections LiveData is registered for changes.
      if ((flags & 0x62L) != 0) {
        TableViewModel dataSource;
        if (groupViewModel != null) {
          dataSource = groupViewModel.getDataSource();
        } else {
          dataSource = null;
        }

        LiveData<List<TableSection>> sectionsData;
        if (dataSource != null) {
          sectionsData = dataSource.sections;
        } else {
          sectionsData = null;
        }

        updateLiveDataRegistration(1, sectionsData);

        sections = (sectionsData != null) ? sectionsData.getValue() : null;
      } else {
        sections = null;
      }
      newGroupViewModelVisibility = loadingVisibility;
    } else {
      forwardNavigationIsFinal = false;
      sections = null;
      navBarConfig = null;
      newGroupViewModelVisibility = 0;
    }

    // 0x70: the app bar follows the config alone and is not redrawn for changes to the nested
    // flags.
    if ((flags & 0x70L) != 0) {
      AppUtils.bindAppBar(appBar, navBarConfig);
    }

    if ((flags & 0x68L) != 0) {
      contentContainer.setVisibility(newGroupViewModelVisibility);
    }

    // The toolbar receives the config together with both unboxed flags, so all three of its bits
    // reach it.
    if ((flags & 0x75L) != 0) {
      AppUtils.bindToolbar(toolbar, navBarConfig, forwardNavigationIsFinal, forwardNavigation);
    }

    if ((flags & 0x62L) != 0) {
      tableView.setSections(sections);
    }
  }

  @Override
  public boolean onFieldChange(int id, Object target, int field) {
    // Each slot id maps to dirty bit 1 << id, matching the registrations in executeBindings. Slots
    // 0 and 2 are the flags nested inside the state config.
    switch (id) {
      case 0:
        return onChangeViewModelForwardNavigation(target, field);
      case 1:
        return onChangeViewModelGetDataSourceSections(target, field);
      case 2:
        return onChangeViewModelForwardNavigationIsFinal(target, field);
      case 3:
        return onChangeViewModelLoading(target, field);
      case 4:
        return onChangeViewModelState(target, field);
    }
    return false;
  }

  /**
   * Only field 0 is handled. Other fields return false and mark nothing, and the next four
   * handlers follow the same rule.
   */
  private boolean onChangeViewModelForwardNavigation(Object target, int field) {
    LiveData forwardNavigation = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelGetDataSourceSections(Object target, int field) {
    LiveData sections = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelForwardNavigationIsFinal(Object target, int field) {
    LiveData isFinal = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelLoading(Object target, int field) {
    LiveData loading = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 8;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelState(Object target, int field) {
    LiveData state = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 16;
      }
      return true;
    }

    return false;
  }

  @Override
  public boolean setVariable(int field, Object object) {
    boolean appliedVariable = false;
    // Only variable id 2 is applied; any other id returns false.
    if (2 == field) {
      setViewModel((NewGroupViewModel2) object);
      appliedVariable = true;
    }
    return appliedVariable;
  }

  @Override
  public void setViewModel(NewGroupViewModel2 model) {
    this.viewModel = model;
    synchronized (this) {
      // ORs bit 32 in so that LiveData bits already pending are kept.
      dirtyFlags |= (long) 32;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no included bindings, so only this binding's own bits count as pending.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 appears in every mask checked in executeBindings, so this one bit rebinds every view.
      dirtyFlags = (long) 64;
    }
    requestRebind();
  }
}
