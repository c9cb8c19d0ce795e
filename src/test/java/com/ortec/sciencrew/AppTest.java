package com.ortec.sciencrew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.AfterClass;
import org.junit.BeforeClass;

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

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertTrue(condition.getAsBoolean());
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
}
