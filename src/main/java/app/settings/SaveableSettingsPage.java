/*
 * Each bar is rebuilt from pageState, titled with the preference table's title, and given whatever
 * buttons setActions receives. onStart shows the save button and refreshes the network client.
 * Tapping save launches SaveProfileHandler in the view model scope, and updateSaveState reads
 * isSaving to drop or restore the button.
 */
package app.settings;

import android.view.View;

import app.article.context.ScreenContext;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.navbar.button.BarButton;
import app.ui.style.IconType;
import app.media.BaseViewModel;
import app.util.CoroutineUtils;
import app.ui.AppUtils;

import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelKt;

// Settings page view model with a save button in its navigation bar
public final class SaveableSettingsPage extends BaseViewModel {

  public final ScreenContext context;
  public final boolean allowSave;
  /**
   * Starts false; updateSaveState reads it to choose the bar's buttons.
   */
  public final ObservableBoolean isSaving;
  public final TopBarConfig pageState;
  public final EditUserProfileTable preferenceSource;
  public final BarButton.TitledButton saveAction;

  /**
   * Each call replaces the whole bar, so buttons from an earlier call are dropped. With no
   * arguments, only pageState's own buttons remain.
   */
  public final void setActions(BarButton... actions) {
    NavigationBarConfig navbarConfig = TopBarConfig.buildConfig$default(pageState, null, false, null, null, false, 30, null);
    NavigationBarConfig engine = NavigationBarConfig.copy$default(navbarConfig, preferenceSource.getTitle(), null, null, false, CollectionsKt.plus(navbarConfig.buttons, actions), null, false, null, null, null, false, 2030);
    AppUtils.postOrSetValue(mutableState, engine);
  }

  /**
   * While saving the bar has no save button, so the save can't be started twice; otherwise it
   * has one.
   */
  public final void updateSaveState() {
    if (isSaving.get()) {
      setActions();
    } else {
      setActions(this.saveAction);
    }
  }

  @Override
  public void onStart() {
    setActions(this.saveAction);
    context.getNetworkClient().refresh();
  }

  public SaveableSettingsPage(ScreenContext context, Map<String, ?> params, String path, boolean allowSave) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.allowSave = allowSave;
    this.isSaving = new ObservableBoolean(false);
    this.pageState = new TopBarConfig(context, params);
    // allowSave goes to the preference table as well as being kept on the page.
    this.preferenceSource = new EditUserProfileTable(params, path, context.getRootContext(), allowSave);
    final class SaveButtonReference implements Function1<View, Unit> {
      final Object receiver;

      SaveButtonReference(SaveableSettingsPage page) {
        this.receiver = page;
      }

      @Override
      public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        SaveableSettingsPage page = (SaveableSettingsPage)receiver;
        Objects.requireNonNull(page);
        // The save runs as a coroutine in the view model's scope, with the clicked view passed to
        // the handler.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(page), null, 0, new SaveProfileHandler(page, view), 3, null);
        return Unit.INSTANCE;
      }
    }
    Function1<View, Unit> saveButtonHandler = new SaveButtonReference(this);
    // Created once here and reused by onStart and updateSaveState, so both show the same button
    // and handler.
    this.saveAction = new BarButton.TitledButton(IconType.SAVE, null, "save", saveButtonHandler, null, false, null, false, 242);
  }
}
