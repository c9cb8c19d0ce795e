package com.ortec.sciencrew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under its host, Robolectric: starts the stub server, launches the manifest's
 * launcher activity, then plays the steps of `-Dsteps` ("signin USER; tab N; tap TEXT; type N TEXT; enter N;
 * back; link URL; wait N", split on ';'). After the start and each step it prints the shown texts
 * and saves target/screens/NN.png. Asserts nothing; `mvn test` runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
  static com.sun.net.httpserver.HttpServer backend;
  ActivityController<? extends Activity> controller;
  int screen;

  /** Before the application starts, so that it reads the stub server's address. */
  @BeforeClass
  public static void startServer() throws Exception {
    backend = server.Main.start(0);
    System.setProperty("magazine.server", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
  }

  @Test
  public void start() throws Exception {
    try {
      Context app = RuntimeEnvironment.getApplication();
      // The device is online (WorkManager runs network work, such as a post's upload, only on a validated network).
      android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
      android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
      shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
      shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
      shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
      for (int i = 0; i < 300 && tabs() == null; i++) idle(100);
      show("start");
      for (String step : System.getProperty("steps", "").split(";")) {
        if (!step.isBlank()) {
          play(step.trim());
          show(step.trim());
        }
      }
    } finally {
      backend.stop(0);
    }
  }

  void play(String step) throws Exception {
    String[] words = step.split(" ", 2);
    String rest = words.length > 1 ? words[1].trim() : "";
    Activity activity = controller.get();
    switch (words[0]) {
      case "signin":
        play("tab " + (tabs().getMenu().size() - 1));
        play("tap Account");
        play("tap Sign in");
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) idle(100);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The browser shows the server's login page; the user signs in and the server redirects to the app.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData() + "&user=" + rest).openConnection();
        page.setInstanceFollowRedirects(false);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
        break;
      case "tab":
        BottomNavigationView bar = tabs();
        bar.setSelectedItemId(bar.getMenu().getItem(Integer.parseInt(rest)).getItemId());
        break;
      case "tap":
        View view = null;
        for (int i = 0; i < 40 && (view = find(root(), v -> (rest.equals(label(v)) || rest.equals(String.valueOf(v.getContentDescription()))) && tappable(v) != null)) == null; i++) {
          if (!scrollDown(root())) idle(250);
        }
        if (view == null) throw new IllegalStateException("Nothing shows '" + rest + "'");
        tappable(view).performClick();
        break;
      case "menu":
        // An item of a shown bar's overflow menu (its popup is a window of its own, which taps don't reach).
        View toolbar = find(root(), v -> v instanceof androidx.appcompat.widget.Toolbar && v.isShown() && item(((androidx.appcompat.widget.Toolbar) v).getMenu(), rest) != null);
        if (toolbar == null) throw new IllegalStateException("No bar offers '" + rest + "'");
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) toolbar).getMenu();
        menu.performIdentifierAction(item(menu, rest).getItemId(), 0);
        break;
      case "push":
        // A message the platform delivers to the app's messaging service: tag TAG, its text the rest.
        String[] push = rest.split(" ", 2);
        android.os.Bundle data = new android.os.Bundle();
        data.putString("tag", push[0]);
        data.putString("message", push.length > 1 ? push[1] : "");
        Robolectric.setupService(com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService.class)
            .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        break;
      case "type":
        String[] field = rest.split(" ", 2);
        List<View> fields = new ArrayList<>();
        collect(root(), v -> v instanceof EditText, fields);
        ((EditText) fields.get(Integer.parseInt(field[0]))).setText(field.length > 1 ? field[1] : "");
        break;
      case "enter":
        List<View> shownFields = new ArrayList<>();
        collect(root(), v -> v instanceof EditText, shownFields);
        ((EditText) shownFields.get(Integer.parseInt(rest))).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        break;
      case "back":
        Dialog dialog = dialog();
        if (dialog != null) dialog.cancel();
        else activity.onBackPressed();
        break;
      case "link":
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)));
        break;
      case "wait":
        idle(Long.parseLong(rest) * 1000);
        break;
      default:
        throw new IllegalArgumentException("Unknown step: " + step);
    }
  }

  /** Lets the app settle (its texts unchanged for two seconds, at most 30 s), prints them and saves a screenshot. */
  void show(String step) throws Exception {
    String texts = "";
    for (int i = 0, same = 0; i < 300 && same < 20; i++) {
      idle(100);
      String now = texts();
      same = now.equals(texts) ? same + 1 : 0;
      texts = now;
    }
    File file = new File("target/screens", String.format("%02d.png", screen++));
    System.out.println("\n=== " + file + " after: " + step + "\n" + texts);
    file.getParentFile().mkdirs();
    View decor = controller.get().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    if (!controller.get().isFinishing()) decor.draw(canvas);
    Dialog dialog = dialog();
    if (dialog != null) {
      View window = dialog.getWindow().getDecorView();
      canvas.drawColor(0x99000000);
      canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** The shown texts of the screen, one a line, then those of a shown dialog; empty fields show their hint in brackets, wordless buttons their description. */
  String texts() {
    if (controller.get().isFinishing()) return "(the app closed)";
    StringBuilder out = new StringBuilder();
    List<View> shown = new ArrayList<>();
    collect(controller.get().getWindow().getDecorView(), v -> label(v) != null, shown);
    Dialog dialog = dialog();
    if (dialog != null) {
      shown.add(null);
      collect(dialog.getWindow().getDecorView(), v -> label(v) != null, shown);
    }
    for (View v : shown) out.append(v == null ? "--- dialog ---" : (v instanceof EditText ? "[field] " : "") + label(v)).append('\n');
    return out.toString();
  }

  static String label(View v) {
    if (v instanceof TextView) {
      CharSequence text = ((TextView) v).getText();
      if (text.length() > 0) return text.toString();
      if (v instanceof EditText && ((TextView) v).getHint() != null) return "(" + ((TextView) v).getHint() + ")";
    }
    if (v.isClickable() && v.getContentDescription() != null && !(v instanceof TextView)) return "[" + v.getContentDescription() + "]";
    return null;
  }

  /** [view] or the first of its parents that is clickable, or null. */
  static View tappable(View view) {
    for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
      if (view.isClickable()) return view;
    }
    return null;
  }

  static android.view.MenuItem item(android.view.Menu menu, String title) {
    for (int i = 0; i < menu.size(); i++) {
      if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
    }
    return null;
  }

  View root() {
    Dialog dialog = dialog();
    return dialog != null ? dialog.getWindow().getDecorView() : controller.get().getWindow().getDecorView();
  }

  static Dialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog : null;
  }

  BottomNavigationView tabs() {
    BottomNavigationView bar = controller.get().findViewById(R.id.bottom_navigation);
    return bar != null && bar.isShown() && bar.getMenu().size() > 0 ? bar : null;
  }

  static View find(View view, java.util.function.Predicate<View> test) {
    List<View> found = new ArrayList<>();
    collect(view, test, found);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The shown views under [view] that pass [test], in drawing order, leaving out those outside the window. */
  static void collect(View view, java.util.function.Predicate<View> test, List<View> found) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
    if (test.test(view)) found.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), test, found);
    }
  }

  /** Scrolls every shown list down a little; false when none could move. */
  static boolean scrollDown(View view) {
    boolean moved = false;
    if (view.isShown() && view.canScrollVertically(1)) {
      view.scrollBy(0, 300);
      moved = true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) moved |= scrollDown(((ViewGroup) view).getChildAt(i));
    }
    if (moved) idle(100);
    return moved;
  }

  static void idle(long millis) {
    for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
