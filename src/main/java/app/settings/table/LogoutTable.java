/*
 * Builds a one-section settings table around a single button whose texts depend on whether the
 * user is logged in when the table is created. Tapping the button passes a LogoutActionHandler to
 * the core live data's withActivity, and the handler then starts the logout coroutine. The
 * finished section list is published through postOrSetValue at the end of the constructor.
 */
package app.settings.table;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.article.context.PlatformContext;
import app.i18n.StringKey;
import app.table.items.ButtonTableItem;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import androidx.databinding.ObservableField;

/**
 * Settings table with a button that logs the user out,
 * or lets the user log in when not logged in.
 */
public final class LogoutTable extends TableViewModel {

 /**
  * Codes that identify this table's rows; each constant returns its own code string from getCode.
  */
 public enum LogoutTableKey implements CodeKeyed {
  LOGOUT_BUTTON("logoutButton"),
  YAMMER_BUTTON("yammerButton");

  public final String code;

  LogoutTableKey(String code) {
   this.code = code;
  }

  @Override
  public String getCode() {
   return code;
  }

 }

 public LogoutTable(@Nullable String title, @NonNull PlatformContext context) {
  super(title, context);
  Collection<TableSection> logoutTables = new ArrayList<TableSection>();
  ButtonTableItem logoutButton = new ButtonTableItem(LogoutTableKey.LOGOUT_BUTTON, this,
    (@NonNull View onView) -> {
    context.getCoreLiveData().withActivity(new LogoutActionHandler(this));
    return Unit.INSTANCE;
   });
   // The login state is read once, here, and every text below is chosen from it. The texts are not
   // refreshed if the user logs in or out later.
   boolean loggedIn = context.platform.app.authenticationClient.isLoggedIn();
   ObservableField<String> logoutButtonSubtitle = logoutButton.subtitle;
    String subtitleText = getStrings().get(loggedIn ? StringKey.SETTINGS_LOGOUT_BUTTON :
      StringKey.SETTINGS_LOGIN_BUTTON);
   if (subtitleText != logoutButtonSubtitle.get()) {
    logoutButtonSubtitle.set(subtitleText);
   }
    String titleText = getStrings().get(loggedIn ? StringKey.SETTINGS_LOGOUT_TITLE :
      StringKey.SETTINGS_LOGIN_TITLE);
   String subtitleRawText = getStrings().get(loggedIn ? StringKey.SETTINGS_LOGOUT_INTRO :
     StringKey.SETTINGS_LOGIN_INTRO);
   // The section's title and intro come from the same login state as the button subtitle, so all
   // three describe either logging out or logging in.
   logoutTables.add(TableSection.Companion.create$default(TableSection.Companion,
     CoroutineUtils.listOf(logoutButton),
     titleText,
     subtitleRawText,
     null,
     this,
     8));
  AppUtils.postOrSetValue((MutableLiveData) sections, logoutTables);

 }
}
