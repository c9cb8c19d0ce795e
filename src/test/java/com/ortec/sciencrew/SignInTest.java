package com.ortec.sciencrew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.renmetix.androidcore.content.ContentFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign-in: the app's own login flow against the stub server's authorize/token stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
  static View find(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && tappable(v)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Scrolls every list under [v] down a little; false, so that a wait goes on. */
  static boolean scrollDown(View v) {
    return scroll(v, 200);
  }

  /** Scrolls every list under [v] by [dy] (up when negative); false, so that a wait goes on. */
  static boolean scroll(View v, int dy) {
    if (v instanceof androidx.recyclerview.widget.RecyclerView) v.scrollBy(0, dy);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i), dy);
    return false;
  }

  /** A view that is clickable or lies in a clickable row. */
  static boolean tappable(View v) {
    for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.isClickable()) return true;
    }
    return false;
  }

  /** Taps the clickable view that shows [text]. */
  static void tap(CoreActivity activity, String text) throws InterruptedException {
    // A row below the fold is brought into view as the user scrolls to it, once the screen had two seconds to load.
    int[] waited = {0};
    waitFor(() -> find(activity.getWindow().getDecorView(), text) != null || ++waited[0] > 80 && scrollDown(activity.getWindow().getDecorView()));
    View view = find(activity.getWindow().getDecorView(), text);
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }

  /** Opens the content, then signs [user] in through More > Account > Sign in and the server's login page. */
  static ActivityController<CoreActivity> signIn(String user) throws Exception {
    return signIn(Robolectric.buildActivity(CoreActivity.class).setup(), user);
  }

  /** Signs [user] in on the app that [controller] started. */
  static ActivityController<CoreActivity> signIn(ActivityController<CoreActivity> controller, String user) throws Exception {
    CoreActivity activity = controller.get();
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5;
    });
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
    tap(activity, "Account");
    tap(activity, "Sign in");
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent browser = shadowOf(activity).getNextStartedActivity();
    // The browser shows the server's login page; the user signs in and the server redirects to the app.
    HttpURLConnection page = (HttpURLConnection) new URL(browser.getData() + "&user=" + user).openConnection();
    page.setInstanceFollowRedirects(false);
    String redirect = page.getHeaderField("Location");
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    waitFor(() -> app.component.accessTokenRepository.getToken() != null);
    return controller;
  }

  @Test
  public void signingInStoresATokenThatTheMessengerCarries() throws Exception {
    CoreActivity activity = signIn("ben").get();
    // The server lists only the signed-in user's conversations, and only for a token it issued.
    // Signing in reopens the content, so the tab is selected on the bar that shows then.
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      if (bar == null || bar.getMenu().size() < 5) return false;
      bar.setSelectedItemId(bar.getMenu().getItem(3).getItemId());
      return find(activity.getWindow().getDecorView(), "Microscopy launch") != null;
    });
  }

  /** The screen that the app's navigation shows. */
  static Fragment shownScreen(CoreActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void theContentThatSigningInReopensShowsTheNewsAndReplacesTheGuests() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreActivity activity = controller.get();
    waitFor(() -> shownScreen(activity) instanceof ContentFragment);
    Fragment guest = shownScreen(activity);
    signIn(controller, "chloe");
    waitFor(() -> shownScreen(activity) != guest && shownScreen(activity) instanceof ContentFragment
        && AppTest.find(shownScreen(activity).requireView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("New microscopy suite opens in Building B")) != null);
    // The guest's content is gone: Back leaves the app, which then closes cleanly.
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(activity.isFinishing());
    controller.pause().stop().destroy();
  }
}
