/*
 * Builds a settings table with a restart-wizard section and, when the settings map sets showReset
 * to true, a second reset section after it. Each button's subtitle, section title and intro are
 * read from the settings map as string codes and translated. Each button's visibility comes from
 * the remote config and the user profile at construction time. The restart button launches the
 * initial-wizard coroutine in the app model's view model scope. The reset button launches
 * RestartWizardResetCoroutine in the global scope and hides itself. Both sections are published
 * together at the end of the constructor.
 */
package app.settings.table;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.article.context.PlatformContext;
import app.core.CoreApplicationModel;
import app.core.PresentInitialWizardCoroutine;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.CoroutineExtKt;
import app.remoteconfig.ConfigSection;
import app.section.UserProfile;
import app.table.items.ButtonTableItem;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelKt;

/**
 * Settings table with a button that restarts the initial wizard and,
 * when the settings ask for it, a button that resets the wizards.
 */
public final class SettingsWizardTable extends TableViewModel  {

 /**
  * The settings map as it was passed in. It may be null, and then every setting below falls back
  * to its default.
  */
 public final @Nullable Map<String, Object> settings;
 /**
  * True only when settings holds a Boolean true under showReset; a missing, null or non-Boolean
  * value gives false.
  */
 public final boolean showReset;
 public final @NonNull ButtonTableItem restartSection;
 public final @Nullable ButtonTableItem resetSection;

 public enum WizardButton implements CodeKeyed {
  RESTART("restart"),
  RESET("reset");

  public final String code;

  WizardButton(String code) {
   this.code = code;
  }

  @Override
  public String getCode() {
   return code;
  }

 }

 public SettingsWizardTable(@Nullable Map<String, ? extends Object> settings, @Nullable String title, @NonNull PlatformContext context) {
  // A null title falls back to the translated default wizard title.
  super(title != null ? title : context.getStrings().get(StringKey.SETTINGS_WIZARD_TITLE),
    context);
  this.settings = (Map<String, Object>) settings;
  JsonValue showReset;
  Boolean showResetValue;
  if (settings == null) {
   showReset = null;
  } else {
   showReset = JsonMapKt.getJsonAt$default(settings, "showReset", false, 2);
  }
  if (showReset != null && (showResetValue = showReset.cast(Boolean.class, false)) != null) {
   this.showReset = showResetValue;
  } else {
   this.showReset = false;
  }
  List<TableSection> tableSections = new ArrayList<TableSection>();
  restartSection = new ButtonTableItem(WizardButton.RESTART, this, (@NonNull View onView) -> {
   CoreApplicationModel appModel = context.getAppModel();
   // The coroutine runs in the app model's view model scope, using that scope's own context, so
   // the wizard presentation is tied to the app model and not to this table.
   CoroutineUtils.launch(ViewModelKt.getViewModelScope(appModel),
     ViewModelKt.getViewModelScope(appModel).getCoroutineContext(),
     0,
     new PresentInitialWizardCoroutine(appModel, null),
     2,
     null);
   return Unit.INSTANCE;
  });
  ObservableField<String> restartSubtitle = restartSection.subtitle;
  JsonValue restartButton;
  String restartButtonCode;
  String restartButtonText;
  if (settings == null) {
   restartButton = null;
  } else {
   restartButton = JsonMapKt.getJsonAt$default(settings, "restartButton", false, 2);
  }
  // A restartButton string code is translated. When the key is missing, is not a string, or
  // translates to null, the default restart label is used instead.
  if (restartButton != null &&
    (restartButtonCode = restartButton.cast(String.class, false)) != null) {
   restartButtonText = context.getStrings().translate(restartButtonCode);
  } else {
   restartButtonText = null;
  }
  if (restartButtonText == null) {
   restartButtonText = context.getStrings().get(StringKey.SETTINGS_WIZARD_RESTART_BUTTON);
  }
  if (restartButtonText != restartSubtitle.get()) {
   restartSubtitle.set(restartButtonText);
  }
  ObservableBoolean restartVisible = restartSection.visible;
  Map<String, Object> wizards = context.getRemoteConfig().getSection(ConfigSection.WIZARDS);
  boolean isRestartVisible;
  // Restart is shown only when the remote config has a non-empty WIZARDS section and a non-empty
  // initial wizard name. For example, a WIZARDS section with entries but an empty initial wizard
  // keeps the button hidden.
  if (wizards == null || wizards.isEmpty()) {
   isRestartVisible = false;
  } else {
   String initialWizard = context.getRemoteConfig().getInitialWizard();
   isRestartVisible = initialWizard != null && initialWizard.length() != 0;
  }
  restartVisible.set(isRestartVisible);
  List<TableItem> restartItems = CoroutineUtils.listOf(restartSection);
  JsonValue restartTitle;
  String titleCode;
  if (settings == null) {
   restartTitle = null;
  } else {
   restartTitle = JsonMapKt.getJsonAt$default(settings, "restartTitle", false, 2);
  }
  // Unlike the button label, the title and intro have no default: a missing code leaves them null.
  if (restartTitle == null || (titleCode = restartTitle.cast(String.class, false)) == null) {
   titleCode = null;
  }
  String titleText = titleCode == null ?
    null :
    context.getStrings().translate(titleCode);
  JsonValue intro;
  String introCode;
  if (settings == null) {
   intro = null;
  } else {
   intro = JsonMapKt.getJsonAt$default(settings, "restartIntro", false, 2);
  }
  if (intro == null || (introCode = intro.cast(String.class, false)) == null) {
   introCode = null;
  }
  String introText = introCode == null ?
    null :
    context.getStrings().translate(introCode);
  tableSections.add(TableSection.Companion.create$default(TableSection.Companion,
    restartItems,
    titleText,
    introText,
    null,
    this,
    8));
  // showReset decides whether the reset row exists at all; the visibility check further down
  // decides whether it is shown.
  if (this.showReset) {
   resetSection = new ButtonTableItem(WizardButton.RESET, this, (@NonNull View onView) -> {
    // This uses the global scope, so the reset work is not cancelled when this table or its screen
    // goes away.
    CoroutineUtils.launch(GlobalScope.INSTANCE, CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE),
      0,
      new RestartWizardResetCoroutine(this),
      2,
      null);
    // Hide the reset button right away.
    TableItem itemToHide = SettingsWizardTable.this.resetSection;
    // The field is read when the button is tapped, and by then the constructor has assigned it.
    if (itemToHide != null) {
     ObservableBoolean visible = itemToHide.visible;
     if (visible != null) {
      visible.set(false);
     }
    }
    return Unit.INSTANCE;
   });
   ObservableField<String> resetSubtitle = resetSection.subtitle;
   JsonValue resetButton;
   String resetButtonCode;
   String resetButtonText;
   if (settings == null) {
    resetButton = null;
   } else {
    resetButton = JsonMapKt.getJsonAt$default(settings, "resetButton", false, 2);
   }
   // The reset label uses the same fallback as the restart label: a translated resetButton code,
   // or else the default reset label.
   if (resetButton != null &&
     (resetButtonCode = resetButton.cast(String.class, false)) != null) {
    resetButtonText = context.getStrings().translate(resetButtonCode);
   } else {
    resetButtonText = null;
   }
   if (resetButtonText == null) {
    resetButtonText = context.getStrings().get(StringKey.SETTINGS_WIZARD_RESET_BUTTON);
   }
   if (resetButtonText != resetSubtitle.get()) {
    resetSubtitle.set(resetButtonText);
   }
   ObservableBoolean resetVisible = resetSection.visible;
   Map<String, Object> initialWizards = context.getRemoteConfig().getSection(ConfigSection.WIZARDS);
   boolean isResetVisible;
   // Reset is shown only when WIZARDS is non-empty and a user profile exists that has completed at
   // least one wizard.
   if (initialWizards == null || initialWizards.isEmpty()) {
    isResetVisible = false;
   } else {
    UserProfile profile = context.getUserProfile();
    // Only show reset if at least one wizard has been completed
    isResetVisible = profile != null && profile.hasCompletedAnyWizards();
   }
   resetVisible.set(isResetVisible);
   List<TableItem> resetItems = CoroutineUtils.listOf(resetSection);
   JsonValue resetTitle;
   String resetTitleCode;
   if (settings == null) {
    resetTitle = null;
   } else {
    resetTitle = JsonMapKt.getJsonAt$default(settings, "resetTitle", false, 2);
   }
   // The reset title and intro follow the same rule as the restart ones: translated when given,
   // otherwise null.
   if (resetTitle == null || (resetTitleCode = resetTitle.cast(String.class, false)) == null) {
    resetTitleCode = null;
   }
   String resetTitleText = resetTitleCode == null ?
     null :
     context.getStrings().translate(resetTitleCode);
   JsonValue resetIntro;
   String resetIntroCode;
   if (settings == null) {
    resetIntro = null;
   } else {
    resetIntro = JsonMapKt.getJsonAt$default(settings, "resetIntro", false, 2);
   }
   if (resetIntro == null || (resetIntroCode = resetIntro.cast(String.class, false)) == null) {
    resetIntroCode = null;
   }
   String resetIntroText = resetIntroCode == null ?
     null :
     context.getStrings().translate(resetIntroCode);
   tableSections.add(TableSection.Companion.create$default(TableSection.Companion,
     resetItems,
     resetTitleText,
     resetIntroText,
     null,
     this,
     8));
  } else {
   resetSection = null;
  }
  // Posts the one or two sections in a single update, restart before reset. For example, null
  // settings give a single restart section with the default label and no title or intro.
  AppUtils.postOrSetValue((MutableLiveData) sections, tableSections);
 }
}
