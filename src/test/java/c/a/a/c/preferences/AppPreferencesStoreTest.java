/*
 * Tests AppPreferencesStore under Robolectric. The first test checks that values saved through one
 * store are read back by a new store on the same context. The second checks that the server system
 * property sets the shipped magazine addresses, and that resetMagazineConfiguration restores them
 * after a saved configuration has replaced them.
 */
package c.a.a.c.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.renmetix.androidcore.engine.preferences.AppPreferences;
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * System properties last for the whole JVM, so the server setting is cleared after each test to
   * keep it out of the others.
   */
  @After
  public void clearServerSetting() {
    System.clearProperty(AppPreferencesStore.SERVER_PROPERTY);
  }

  @Test
  public void savedPreferencesAreReadBackByTheNextStart() {
    AppPreferencesStore store = new AppPreferencesStore(context);
    AppPreferences p = store.getPreferencesOrDefault();
    // copy takes all eight properties by position, and only the app-start count (+1) and the
    // language ("de") change.
    store.savePreferences(p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts() + 1, p.getHasCompletedLogin(),
        p.getHasLocalAuthenticationEnabled(), "de", p.getAirplaneModeIsEnabled(),
        p.getAirplaneModeOnMobileIsEnabled(), p.getMagazineConfiguration()));
    store.setPrimaryEnabled(true);

    AppPreferencesStore next = new AppPreferencesStore(context);
    // Expecting exactly 1 relies on the count starting at 0 in the test's fresh storage.
    assertEquals(1, next.getPreferencesOrDefault().getNumberOfAppStarts());
    assertEquals("de", next.getPreferencesOrDefault().getLanguage());
    // The enabled state saved through setPrimaryEnabled is expected back as isSyncOnWifiEnabled.
    assertTrue(next.isSyncOnWifiEnabled());
  }

  @Test
  public void theServerSettingMovesEveryAddressAndLogoutRestoresIt() {
    // The property is set before any store is created.
    System.setProperty(AppPreferencesStore.SERVER_PROPERTY, "http://localhost:9999/");
    AppPreferencesStore store = new AppPreferencesStore(context);
    MagazineConfiguration shipped = store.getMagazineConfiguration();
    assertEquals("http://localhost:9999/", shipped.baseUrl);
    // The login address is the server address with "login" appended.
    assertEquals("http://localhost:9999/login", shipped.loginUrl);

    AppPreferences p = store.getPreferencesOrDefault();
    MagazineConfiguration signedIn = new MagazineConfiguration();
    signedIn.baseUrl = "http://localhost:9999/magazine/";
    // A completed login with a configuration at a different base address stands for the signed-in
    // state.
    store.savePreferences(p.copy(p.getResourcesChecksum(), p.getNumberOfAppStarts(), true,
        p.getHasLocalAuthenticationEnabled(), p.getLanguage(), p.getAirplaneModeIsEnabled(),
        p.getAirplaneModeOnMobileIsEnabled(), signedIn));
    store.resetMagazineConfiguration();
    // A new store reads the value, so the reset must have been saved, not only held in memory.
    assertEquals("http://localhost:9999/", new AppPreferencesStore(context).getMagazineConfiguration().baseUrl);
  }
}
