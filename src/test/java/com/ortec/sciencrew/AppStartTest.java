package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.renmetix.androidcore.CoreApplication;
import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The app's start: CoreApplication builds its parts, the first refresh stores what the server serves into Room. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  private static HttpServer backend;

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

  @Test
  public void theFirstRefreshStoresTheServersChannelsAndArticles() throws Exception {
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    SupportSQLiteDatabase db = app.component.database.getOpenHelper().getReadableDatabase();
    waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE channelId = 1") > 0);
    assertEquals(6, count(db, "SELECT COUNT(*) FROM Channel"));
  }
}
