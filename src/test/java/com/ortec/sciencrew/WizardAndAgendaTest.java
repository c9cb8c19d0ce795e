package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import app.shared.core.databinding.FragmentWizardBinding;
import java.util.function.Predicate;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The initial wizard on a newcomer's first sign-in, the agenda of the Events tab and an event's ticket, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WizardAndAgendaTest extends AppTest {


  private static Predicate<View> shows(String text) {
    return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
  }

  /** The agenda row (the list's child) that shows [title]. */
  private View row(String title) {
    View view = find(activity.getWindow().getDecorView(), shows(title));
    while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
    return view;
  }

  /** The wizard's bar, which offers the forward button. */
  private Toolbar wizardBar() {
    return activity.findViewById(R.id.wizard_toolbar);
  }

  /** Waits for the wizard's step titled [title], then taps the bar's forward button. */
  private void forward(String title) throws Exception {
    waitFor(() -> wizardBar() != null && title.equals(String.valueOf(wizardBar().getTitle())) && wizardBar().getMenu().size() == 1);
    wizardBar().getMenu().performIdentifierAction(wizardBar().getMenu().getItem(0).getItemId(), 0);
  }

  /** The signed-in user's profile as the server holds it. */
  private static String serverProfile() {
    try {
      return MessengerTest.serverGet("user");
    } catch (Exception e) {
      return "";
    }
  }

  @Test
  public void aNewcomerWalksTheWizardToTheContent() throws Exception {
    // The server's initial wizard is for newcomers; David is one, so his first sign-in starts it.
    activity = SignInTest.signIn("david").get();
    NavController navigation = Navigation.findNavController(activity, R.id.nav_host_fragment);
    waitFor(() -> navigation.getCurrentDestination() != null && navigation.getCurrentDestination().getId() == R.id.wizardFragment);
    // Welcome: the wizard goes on only once the house rules are accepted.
    waitFor(() -> wizardBar() != null && "Welcome to the institute".equals(String.valueOf(wizardBar().getTitle()))
        && find(activity.getWindow().getDecorView(), shows("A few steps to set up the app for you.")) != null);
    assertEquals(0, wizardBar().getMenu().size());
    find(activity.getWindow().getDecorView(), v -> v instanceof SwitchCompat).performClick();
    // A refresh meanwhile (More starts one when it pauses after the sign-in) finds the wizard not yet completed: the shown one stays.
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    Thread refresh = new Thread(() -> {
      try {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> app.component.appModel.initiateFullRefresh(false, done));
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    });
    refresh.start();
    waitFor(() -> !refresh.isAlive());
    forward("Welcome to the institute");
    // Interests from the server's taxonomy: one must be chosen.
    // Looked up in the wizard's screen, not in News's channel of that name.
    waitFor(() -> "Your interests".equals(String.valueOf(wizardBar().getTitle()))
        && SignInTest.shownScreen(activity).getView() != null && SignInTest.find(SignInTest.shownScreen(activity).getView(), "Research") != null);
    assertEquals(0, wizardBar().getMenu().size());
    View research = SignInTest.find(SignInTest.shownScreen(activity).getView(), "Research");
    while (!research.isClickable()) research = (View) research.getParent();
    // A reload of the step (the wizard's data coming in late) replaces the items of the rows shown: a tap still chooses.
    ((FragmentWizardBinding) DataBindingUtil.getBinding(SignInTest.shownScreen(activity).requireView())).getViewModel().getWizardState().getCurrentStep().onLoad();
    research.performClick();
    forward("Your interests");
    forward("Quick links");
    // The article step shows the article, its title in the bar.
    forward("Lab safety handbook");
    forward("Your picture");
    // The last step leads to the content; the server keeps the choice and that David completed the wizard.
    waitFor(() -> navigation.getCurrentDestination().getId() == R.id.contentFragment);
    waitFor(() -> serverProfile().contains("onboarding") && serverProfile().contains("research"));
  }

  @Test
  public void theAgendaListsEachEventWithItsTimesAndPlace() throws Exception {
    openTab(1);
    // The events' start and end (served in UTC) show in the event's own time zone (tz 60).
    waitFor(() -> row("Open day for families") != null);
    View openDay = row("Open day for families");
    assertNotNull(find(openDay, shows("11:00 AM")));
    assertNotNull(find(openDay, shows("5:00 PM")));
    assertNotNull(find(openDay, shows("Main hall\nEva Lindqvist")));
    waitFor(() -> row("Symposium: imaging the cell") != null);
    View symposium = row("Symposium: imaging the cell");
    assertNotNull(find(symposium, shows("10:00 AM")));
    assertNotNull(find(symposium, shows("6:30 PM")));
  }

  @Test
  public void aTicketShowsItsEventItsHolderAndItsQrCodeAtFullBrightness() throws Exception {
    activity = SignInTest.signIn("ben").get();
    // More, once the content that the sign-in reloads is back (it offers Ben's profile).
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      if (bar == null || bar.getMenu().size() < 5) return false;
      bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
      return SignInTest.find(activity.getWindow().getDecorView(), "Edit profile") != null;
    });
    // The event is the last row of More: the user scrolls down to it (tap scrolls); its ticket is one of its channels.
    SignInTest.tap(activity, "Open day for families");
    SignInTest.tap(activity, "Open day ticket");
    waitFor(() -> {
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog == null || !dialog.isShowing()) return false;
      View qr = find(dialog.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable);
      return qr != null;
    });
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The code reads back as the ticket the server holds for the channel.
    ImageView qr = (ImageView) find(dialog.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable);
    Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
    assertEquals("SCI-OPENDAY-0042", new QRCodeReader().decode(image).getText());
    // The event (the ticket channel's parent), its place and the signed-in holder.
    for (String text : new String[] {"Open day for families", "Main hall", "Ben Okafor"}) {
      assertNotNull(text, find(dialog.getWindow().getDecorView(), shows(text)));
    }
    assertEquals(1f, dialog.getWindow().getAttributes().screenBrightness, 0f);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
  }
}
