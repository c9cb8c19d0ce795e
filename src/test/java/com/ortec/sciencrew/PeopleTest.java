package com.ortec.sciencrew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import android.widget.TextView;
import androidx.appcompat.view.menu.ActionMenuItemView;
import com.renmetix.androidcore.CoreApplication;
import app.core.CoreApplicationModel;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.renmetix.androidcore.CoreActivity;
import java.util.function.Predicate;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** People, profiles and settings from the app's start: People tab (2) and More tab (4). */
/** The notification and language tests run last: after them, a start against the same server keeps waiting on its first refresh. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppTest {
  private CoreActivity activity;
  private ActivityController<CoreActivity> controller;

  @Override
  void openTab(int index) throws Exception {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    controller = Robolectric.buildActivity(CoreActivity.class).setup();
    activity = controller.get();
    selectTab(activity, index);
  }

  /** Signs Anna in, then opens the tab [index] once it shows [text]: signing in reopens the content. */
  private void signedIn(int index, String text) throws Exception {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    controller = SignInTest.signIn("anna");
    activity = controller.get();
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      if (bar == null || bar.getMenu().size() < 5) return false;
      bar.setSelectedItemId(bar.getMenu().getItem(index).getItemId());
      return SignInTest.find(activity.getWindow().getDecorView(), text) != null;
    });
    // The refresh that the sign-in started ends before the next step.
    waitFor(() -> !((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel.getRefreshMutex().isLocked());
  }

  private View shown(String text) {
    return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
  }

  /** Taps the clickable view around the text [text]. */
  @Override
  void click(String text) throws Exception {
    // A row below the fold is brought into view as the user scrolls to it.
    waitFor(() -> shown(text) != null || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    View view = shown(text);
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }

  @Test
  public void aColleaguesProfileOpensFromThePeopleTab() throws Exception {
    openTab(2);
    click("Anna de Vries");
    waitFor(() -> shown("Communications officer") != null && shown("Ben Okafor") == null);
    assertNotNull(shown("Anna de Vries"));
    // A value row shows the value as it is: the e-mail address is no translation key.
    waitFor(() -> shown("anna@institute.example") != null || SignInTest.scrollDown(activity.getWindow().getDecorView()));
  }

  @Test
  public void aMessageStartsFromAColleaguesProfile() throws Exception {
    signedIn(2, "Ben Okafor");
    click("Ben Okafor");
    waitFor(() -> shown("Lab technician") != null && find(activity.getWindow().getDecorView(), v -> v instanceof FloatingActionButton) != null);
    // The profile's actions: phone, e-mail and, last, the in-app message.
    List<View> actions = new ArrayList<>();
    find(activity.getWindow().getDecorView(), v -> v instanceof FloatingActionButton && !actions.add(v));
    actions.get(actions.size() - 1).performClick();
    // The conversation shows its newest message at the bottom; the oldest may sit above the top of this small screen.
    waitFor(() -> shown("Saw it, thanks! \uD83D\uDC4D") != null);
  }

  @Test
  public void anEditedProfileFieldIsSavedOnTheServer() throws Exception {
    signedIn(4, "Edit profile");
    click("Edit profile");
    Predicate<View> jobTitle = v -> v instanceof EditText && "Communications officer".contentEquals(((EditText) v).getHint());
    // The screen refreshes as it shows, and the refreshed profile rebuilds its rows: the user types after that.
    waitFor(() -> find(activity.getWindow().getDecorView(), jobTitle) != null
        && !((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel.getRefreshMutex().isLocked());
    // The field takes typing once the screen has loaded.
    assertTrue(find(activity.getWindow().getDecorView(), jobTitle).isEnabled());
    ((EditText) find(activity.getWindow().getDecorView(), jobTitle)).setText("Head of communications");
    find(activity.getWindow().getDecorView(), v -> v instanceof ActionMenuItemView && "save".contentEquals(((ActionMenuItemView) v).getItemData().getTitle())).performClick();
    // Saving goes back to More, which shows the new job title under Anna's name.
    waitFor(() -> shown("Head of communications") != null && find(activity.getWindow().getDecorView(), v -> v instanceof EditText) == null);
    // The change goes to the server with the app's events, which leaving the app sends.
    controller.pause();
    waitFor(() -> MessengerTest.serverHolds("user", "\"jobTitle\":\"Head of communications\""));
  }

  @Test
  public void peopleAreFoundByLetterAndByName() throws Exception {
    openTab(2);
    waitFor(() -> shown("Anna de Vries") != null && shown("E") != null);
    FastScrollerView letters = (FastScrollerView) find(activity.getWindow().getDecorView(), v -> v instanceof FastScrollerView);
    View e = find(letters, v -> v instanceof TextView && "E".contentEquals(((TextView) v).getText()));
    long now = SystemClock.uptimeMillis();
    letters.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, e.getTop() + 1, 0));
    letters.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, e.getTop() + 1, 0));
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    waitFor(() -> shown("Eva Lindqvist \uD83C\uDF88") != null && shown("Anna de Vries") == null);
    SearchView search = (SearchView) find(activity.getWindow().getDecorView(), v -> v instanceof SearchView);
    search.setQuery("okaf", true);
    waitFor(() -> shown("Ben Okafor") != null && shown("Chlo\u00e9 Martin") == null);
  }

  @Test
  public void todaysBirthdaysShowFromThePeopleTab() throws Exception {
    openTab(2);
    Predicate<View> birthdays = v -> v instanceof ActionMenuItemView && "Birthdays".contentEquals(((ActionMenuItemView) v).getItemData().getTitle());
    waitFor(() -> find(activity.getWindow().getDecorView(), birthdays) != null);
    find(activity.getWindow().getDecorView(), birthdays).performClick();
    waitFor(() -> shown("Eva Lindqvist") != null && shown("Anna de Vries") != null && shown("Ben Okafor") == null);
  }

  @Test
  public void yourLanguageCanBeNederlands() throws Exception {
    openTab(4);
    click("Language");
    click("Nederlands");
    AlertDialog[] change = new AlertDialog[1];
    waitFor(() -> (change[0] = shownDialog("Change language")) != null);
    change[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The content reloads in Dutch at once: More's rows are translated, and the choice stays checked.
    waitFor(() -> moreShows("Profiel bewerken"));
    // A refresh (More > Debug > Refresh) keeps it: the server holds the choice.
    CoreApplicationModel model = ((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel;
    Object before = model.getRefreshJob();
    click("Debug");
    // Opening the screen refreshes; its Refresh button runs the next refresh once that one is done.
    waitFor(() -> model.getRefreshJob() != before && !model.getRefreshMutex().isLocked());
    Object opened = model.getRefreshJob();
    click("Refresh");
    waitFor(() -> model.getRefreshJob() != opened && !model.getRefreshMutex().isLocked() && stored().contains("\"language\":\"nl\""));
    waitFor(() -> moreShows("Profiel bewerken"));
    click("Taal");
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof CheckedTextView && ((CheckedTextView) v).isChecked()
        && find((View) v.getParent(), t -> t instanceof TextView && "Nederlands".contentEquals(((TextView) t).getText())) != null) != null);
  }

  /** Selects the More tab of the content shown (which reloads) and tells whether it shows [text]. */
  private boolean moreShows(String text) {
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    if (bar == null || bar.getMenu().size() < 5) return false;
    bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
    return shown(text) != null;
  }

  /** The shown alert whose positive button reads [button]. */
  static AlertDialog shownDialog(String button) {
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof AlertDialog && dialog.isShowing() && button.contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())) return (AlertDialog) dialog;
    }
    return null;
  }

  @Test
  public void signingOutInAccountLeavesAGuest() throws Exception {
    signedIn(4, "Anna de Vries");
    click("Account");
    waitFor(() -> shown("Sign out") != null && !((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel.getRefreshMutex().isLocked());
    androidx.fragment.app.FragmentManager host = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    androidx.fragment.app.Fragment content = host.getFragments().get(0);
    SignInTest.tap(activity, "Sign out");
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // Signing out clears the token and reopens the content; its More tab offers to sign in.
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return app.component.accessTokenRepository.getToken() == null && host.getFragments().get(0) != content
          && host.getFragments().get(0).isResumed() && bar != null && bar.getMenu().size() == 5;
    });
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
    click("Account");
    waitFor(() -> shown("Sign in") != null && shown("Sign out") == null);
  }

  @Test
  public void whenLeavingNotificationsAChannelIsStored() throws Exception {
    openTab(4);
    click("Notifications");
    // The switch of the row that shows "Events": its row holds that text and no other switch.
    Predicate<View> eventsSwitch = v -> v instanceof CompoundButton && find((View) v.getParent(), t -> t instanceof TextView && "Events".contentEquals(((TextView) t).getText())) != null
        && find((View) v.getParent(), t -> t instanceof CompoundButton && t != v) == null;
    waitFor(() -> find(activity.getWindow().getDecorView(), eventsSwitch) != null);
    CompoundButton toggle = (CompoundButton) find(activity.getWindow().getDecorView(), eventsSwitch);
    boolean wanted = !toggle.isChecked();
    View row = toggle;
    while (!row.hasOnClickListeners()) row = (View) row.getParent();
    row.performClick();
    activity.getOnBackPressedDispatcher().onBackPressed();
    // The setting goes to the server with the app's events, which leaving the app sends.
    controller.pause();
    waitFor(() -> stored().contains("\"renmetixNotifications\":{\"channels\":{") && stored().contains("\"3\":" + wanted));
  }

  /** The guest's profile as the server holds it. */
  private static String stored() {
    String idi = ((CoreApplication) RuntimeEnvironment.getApplication()).component.platformParams.deviceId;
    try (java.io.InputStream in = new java.net.URL(System.getProperty("magazine.server") + "user?idi=" + idi).openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace(" ", "");
    } catch (java.io.IOException e) {
      return "";
    }
  }

  @Test
  public void theDebugScreenOpensFromMore() throws Exception {
    openTab(4);
    click("Debug");
    waitFor(() -> shown("Core Version") != null && shown("3.1.1") != null);
    // Its top bar shows as it opens, not only once the user leaves it.
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof androidx.appcompat.widget.Toolbar && v.isShown()
        && "Debug".contentEquals(((androidx.appcompat.widget.Toolbar) v).getTitle())) != null);
  }
}
