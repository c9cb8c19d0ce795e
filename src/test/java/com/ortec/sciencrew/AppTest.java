package com.ortec.sciencrew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import android.view.ViewGroup;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;
import com.renmetix.androidcore.TestCoreApplication;
import java.util.ArrayList;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the app's tests share: the stub server on a free port, pointed at by `magazine.server`, and waiting on the app. */
abstract class AppTest {
  static HttpServer backend;

  @BeforeClass
  public static void startServer() throws Exception {
    backend = server.Main.start(0);
    System.setProperty("magazine.server", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
  }

  @AfterClass
  public static void stopServer() {
    backend.stop(0);
    System.clearProperty("magazine.server");
  }

  /**
   * Stops the screens that the test left open, as leaving the app stops them: the next test's app starts in
   * this process while this app's background work goes on, and a screen left open showed what that work
   * posted to the main thread (an alert, while no app was set up). A stopped screen's observers take nothing.
   */
  @After
  public void stopScreens() {
    for (Activity screen : new ArrayList<>(TestCoreApplication.liveActivities)) {
      Lifecycle.State state = ((LifecycleOwner) screen).getLifecycle().getCurrentState();
      if (state.isAtLeast(Lifecycle.State.RESUMED)) InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
      if (state.isAtLeast(Lifecycle.State.STARTED)) {
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performStop",
            ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "stopScreens"));
      }
    }
    TestCoreApplication.liveActivities.clear();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until [condition] holds, for up to about 30 s (a refresh after a sign-in may take 20 s on a loaded machine). */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // The condition is asked once a turn: one that held may not hold on a second asking (a refresh that ended,
    // then the next one started), and the test goes on from the turn in which it held.
    boolean held = false;
    for (int i = 0; i < 1200 && !(held = condition.getAsBoolean()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertTrue(held || condition.getAsBoolean());
  }

  static int count(SupportSQLiteDatabase db, String sql) {
    try (Cursor cursor = db.query(sql)) {
      cursor.moveToFirst();
      return cursor.getInt(0);
    }
  }

  /** The first visible view under [view] that passes [test]. */
  static View find(View view, Predicate<View> test) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (test.test(view)) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), test);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The activity that openTab started. */
  CoreActivity activity;

  /** Starts the app on the first call, once its first refresh stored the News articles, and opens tab [index]. */
  void openTab(int index) throws Exception {
    if (activity == null) {
      SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
      waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE channelId = 1") > 0);
      activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    }
    selectTab(activity, index);
  }

  /** Selects tab [index] of the bottom bar once it shows the five tabs. */
  static void selectTab(CoreActivity activity, int index) throws InterruptedException {
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5;
    });
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(bar.getMenu().getItem(index).getItemId());
  }

  /** The first visible view of the activity that passes [test]. */
  View find(Predicate<View> test) {
    return find(activity.getWindow().getDecorView(), test);
  }

  /** Taps the cell that shows [text]. */
  void click(String text) throws Exception {
    Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    waitFor(() -> find(shows) != null);
    View view = find(shows);
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }

  /** The page the shown article web view loaded, or "". */
  String page() {
    ArticleWebView web = (ArticleWebView) find(v -> v instanceof ArticleWebView && v.isShown());
    if (web == null || shadowOf(web).getLastLoadData() == null) return "";
    return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
  }
}
