/*
 * Runs the whole app under Robolectric and checks its start through both the database and the UI.
 * The first refresh fills the Channel and Article tables, and CoreActivity reaches contentFragment
 * with a five-tab bottom bar. The chosen tab survives a recreate, and a second launch in the same
 * process again shows a news headline and the tabs. Refresh and navigation finish asynchronously
 * after setup, so each test polls with the inherited waitFor until its condition holds rather than
 * asserting at once. The expected values (11 channels, 5 tabs, "News" first and "More" last) are
 * those of the data served in the tests.
 */
package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The app's start: CoreApplication builds its parts, the first refresh stores what the server serves, CoreActivity opens the content. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {
  @Test
  public void theFirstRefreshStoresTheServersChannelsAndArticles() throws Exception {
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // The queries run as plain SQL on the open database, so they see the rows actually stored.
    SupportSQLiteDatabase db = app.component.database.getOpenHelper().getReadableDatabase();
    // Articles appearing in channel 1 mark that the refresh has stored its data. Only after that
    // is the channel count checked.
    waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE channelId = 1") > 0);
    assertEquals(11, count(db, "SELECT COUNT(*) FROM Channel"));

  }

  @Test
  public void theActivityOpensTheContentWithTheServersTabs() throws Exception {
    CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    NavController navigation = Navigation.findNavController(activity, R.id.nav_host_fragment);
    // The content destination is reached some time after setup, not during it.
    waitFor(() -> navigation.getCurrentDestination() != null
        && navigation.getCurrentDestination().getId() == R.id.contentFragment);
    // The tabs are filled in separately from navigation, so this waits until all five menu items
    // exist.
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5;
    });
    Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
    assertEquals("News", tabs.getItem(0).getTitle().toString());
    assertEquals("More", tabs.getItem(4).getTitle().toString());
  }

  @Test
  public void theChosenTabStaysChosenWhenTheScreenIsMadeAgain() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    // Index 2 is the third tab.
    selectTab(controller.get(), 2);
    // A configuration change (the device turned) makes the screen again from its saved state.
    controller.recreate();
    // After recreate, controller.get() returns the new activity, so the bar is looked up through
    // it on each poll.
    waitFor(() -> {
      BottomNavigationView bar = controller.get().findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5 && bar.getSelectedItemId() == bar.getMenu().getItem(2).getItemId();
    });
  }

  @Test
  public void aSecondLaunchInTheSameProcessShowsTheNewsAndItsTabs() throws Exception {
    // Both launches share the process, so anything the application keeps from the first launch
    // must not stop the second from showing its content.
    for (int launch = 0; launch < 2; launch++) {
      ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
      View decor = controller.get().getWindow().getDecorView();
      waitFor(() -> find(decor, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("New microscopy suite opens in Building B")) != null
          && find(decor, v -> v instanceof BottomNavigationView && ((BottomNavigationView) v).getMenu().size() == 5) != null);
      // The first activity is fully torn down before the next launch, as when the app is left and
      // reopened.
      controller.pause().stop().destroy();
    }
  }
}
