package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment;
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push (a message the platform delivers to the app's messaging service) and the analytics inbox. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest extends AppTest {
  @Test
  public void aPushShowsANotificationWhoseTapOpensTheArticle() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreActivity activity = controller.get();
    waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), "New microscopy suite opens in Building B") != null);

    Bundle data = new Bundle();
    data.putString("title", "Institute news");
    data.putString("message", "The microscopy suite is open");
    data.putString("url", "https://links.example/a/101");
    Robolectric.setupService(CoreFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Institute news", shown.extras.getString(Notification.EXTRA_TITLE));
    controller.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
    waitFor(() -> ScreenContextsTest.shown(activity.getSupportFragmentManager(), ArticleDetailFragment.class) != null);
  }

  @Test
  public void pageViewsAreSentToTheServersInboxWhenTheContentPauses() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
    String pageViews = "SELECT COUNT(*) FROM AnalyticsEventData WHERE jsonValue LIKE '%page_view%'";
    waitFor(() -> count(db, pageViews) > 0);
    controller.pause();
    // The queue is emptied only once the server took the batch.
    waitFor(() -> count(db, pageViews) == 0);
  }
}
