package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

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
    // The article's bar names its channel, News, not the bookmarks channel of the same id.
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown()
        && find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().equals("News")) != null) != null);
  }

  @Test
  public void eachPushKeepsANotificationOfItsOwnWhoseTapCarriesItsPayload() throws Exception {
    for (String article : new String[] {"101", "102"}) {
      Bundle data = new Bundle();
      data.putString("title", "Article " + article);
      data.putString("message", "Read article " + article);
      data.putString("url", "https://links.example/a/" + article);
      // The platform makes a service instance for each batch of messages.
      Robolectric.setupService(CoreFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    for (Notification shown : shadowOf(notifications).getAllNotifications()) {
      RemoteMessage payload = shadowOf(shown.contentIntent).getSavedIntent().getParcelableExtra("pushNotificationPayload");
      assertEquals("Article " + payload.getData().get("url").substring(24), shown.extras.getString(Notification.EXTRA_TITLE));
    }
  }

  @Test
  public void theAppIsInTheBackgroundForPushesOnlyOnceItsScreenStops() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // Windows over the app (a system dialog) pause its screen without stopping it: the app stays in the foreground.
    controller.pause().resume().pause().resume();
    assertFalse(app.sessionActive);
    controller.pause().stop();
    assertTrue(app.sessionActive);
  }

  @Test
  public void pageViewsAreSentToTheServersInboxWhenTheContentPauses() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
    String pageViews = "SELECT COUNT(*) FROM AnalyticsEventData WHERE jsonValue LIKE '%page_view%'";
    // A shown tab stores a page view; events also go out with the app's own (its push registration's), so the user
    // goes from tab to tab until a page view waits in the queue.
    int[] tab = {0};
    waitFor(() -> {
      try {
        selectTab(controller.get(), ++tab[0] % 2);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      return count(db, pageViews) > 0;
    });
    controller.pause();
    // The queue is emptied only once the server took the batch.
    waitFor(() -> count(db, pageViews) == 0);
  }

  @Test
  public void aNotificationCenterPushFetchesAndAcknowledgesTheServersNotifications() throws Exception {
    CoreActivity activity = SignInTest.signIn("ben").get();
    assertTrue(notifications().contains("\"lastAcknowledgedId\":null"));
    Bundle data = new Bundle();
    data.putString("tag", "notificationcenter");
    data.putString("message", "You have new notifications");
    Robolectric.setupService(CoreFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    // The app takes ben's notifications (GET notifications), the seed's new article among them, and acknowledges them (DELETE notifications).
    waitFor(() -> !notifications().contains("\"lastAcknowledgedId\":null"));
    assertTrue(notifications().contains("Symposium: imaging the cell"));
    // The News tab's bar button opens the notification center, which shows the notification; its menu marks all read.
    View decor = activity.getWindow().getDecorView();
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      bar.setSelectedItemId(bar.getMenu().getItem(0).getItemId());
      return barItem(decor, "notifications") != null;
    });
    // The bar has room for two buttons; the others are in its overflow menu.
    Toolbar toolbar = (Toolbar) find(decor, v -> v instanceof Toolbar && v.isShown() && barItem(v, "notifications") != null);
    toolbar.getMenu().performIdentifierAction(barItem(toolbar, "notifications").getItemId(), 0);
    waitFor(() -> find(decor, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("Symposium: imaging the cell")) != null);
    // The entry for a News article shows its title too (the bookmarks channel has News's id, 1).
    waitFor(() -> find(decor, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("Bike to work week: sign up now")) != null);
    find(decor, v -> "Menu".equals(String.valueOf(v.getContentDescription())) && v.isShown()).performClick();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
    waitFor(() -> notifications().contains("\"viewed\":true"));
  }

  /** The item [title] of the shown top bar's menu. */
  private static MenuItem barItem(View v, String title) {
    if (v instanceof Toolbar && v.isShown()) {
      Menu menu = ((Toolbar) v).getMenu();
      for (int i = 0; i < menu.size(); i++) if (title.contentEquals(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
    }
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      MenuItem item = barItem(((ViewGroup) v).getChildAt(i), title);
      if (item != null) return item;
    }
    return null;
  }

  /** The signed-in user's notifications as the server holds them. */
  private static String notifications() {
    try {
      java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("magazine.server") + "notifications").openConnection();
      call.setRequestProperty("x-iz-auth-token-user", ((CoreApplication) RuntimeEnvironment.getApplication()).component.accessTokenRepository.getToken());
      return new String(call.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      return "";
    }
  }

  @Test
  public void theNotificationSettingsOfferEachOfTheServersChannelsOnce() throws Exception {
    openTab(4);
    SignInTest.tap(activity, "Notifications");
    View decor = activity.getWindow().getDecorView();
    waitFor(() -> find(decor, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("Staff wall")) != null);
    // News has id 1, as the app's bookmarks channel has: the list offers News only once, not as Bookmarks too.
    assertTrue(find(decor, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("Bookmarks")) == null);
  }

  @Test
  public void anOutboxMessageShowsAsAnAlertWhenTheAppStarts() throws Exception {
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // The main thread takes the remote config the start's refresh posts, as a device's does while the app starts.
    waitFor(() -> app.component.remoteConfigClient.getConfigLiveData().getValue() != null);
    Robolectric.buildActivity(CoreActivity.class).setup();
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals("News, events and your colleagues in one app.", message.getText().toString());
  }

  @Test
  public void aTokenTheServerNoLongerKnowsSignsTheUserOut() throws Exception {
    SignInTest.signIn("ben");
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // The token expires on the server's side (signed out elsewhere): the server answers it with 498.
    java.net.HttpURLConnection logout = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("magazine.server") + "logout").openConnection();
    logout.setRequestMethod("POST");
    logout.setRequestProperty("x-iz-auth-token-user", app.component.accessTokenRepository.getToken());
    assertEquals(200, logout.getResponseCode());
    Bundle data = new Bundle();
    data.putString("tag", "notificationcenter");
    data.putString("message", "You have new notifications");
    Robolectric.setupService(CoreFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    // The app's next call gets 498; its token refresher signs the user out.
    waitFor(() -> app.component.accessTokenRepository.getToken() == null);
  }
}
