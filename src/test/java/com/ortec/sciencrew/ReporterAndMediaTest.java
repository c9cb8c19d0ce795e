package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Media viewer, reporter posts, plugins and the browser, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ReporterAndMediaTest extends AppTest {


  private static Predicate<View> shows(String text) {
    return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
  }

  /** Sends [message] to the shown article page's bridge, as its script does. */
  private void post(String message) throws Exception {
    WebView web = (WebView) find(v -> v instanceof ArticleWebView && v.isShown());
    Object bridge = shadowOf(web).getJavascriptInterface("bridge");
    bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
  }

  @Test
  public void anArticleImageOpensInTheMediaViewerAndSwipesToTheNext() throws Exception {
    openTab(4);
    click("Search");
    waitFor(() -> find(v -> v instanceof SearchView) != null);
    ((SearchView) find(v -> v instanceof SearchView)).setQuery("archive", true);
    click("Inside the sample archive");
    waitFor(() -> page().contains("sample archive"));
    // The page's script reports a tap on the article's gallery (media item 1051 in the seed).
    post("{\"type\":\"mediaItemClicked\",\"mediaItemId\":\"1051\"}");
    waitFor(() -> find(v -> v instanceof ViewPager2) != null);
    ViewPager2 pager = (ViewPager2) find(v -> v instanceof ViewPager2);
    pager.setCurrentItem(1);
    waitFor(() -> find(shows("2/3")) != null);
  }

  /** A link request as the web view hands it to its client. */
  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
    };
  }

  @Test
  public void quickLinksOpenAPluginWhoseLinkOpensAnArticle() throws Exception {
    openTab(4);
    click("Quick links");
    waitFor(() -> find(v -> v instanceof WebView && v.isShown() && shadowOf((WebView) v).getLastLoadedUrl() != null) != null);
    WebView web = (WebView) find(v -> v instanceof WebView && v.isShown() && shadowOf((WebView) v).getLastLoadedUrl() != null);
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("plugins/quicklinks/main"));
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("exampleapp://?url=https%3A%2F%2Flinks.example%2Fa%2F401"));
    waitFor(() -> page().contains("Lab safety"));
    // Back from the article and the plugin: the plugin's model no longer follows the app's pending addresses.
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> find(v -> v instanceof WebView && v.isShown()) != null);
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> !((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel.getPendingWebViewParams().hasObservers());
  }

  @Test
  public void theInstituteWebsiteOpensInTheBrowser() throws Exception {
    openTab(4);
    click("Institute website");
    // No browser offers Custom Tabs here, so the app launches the link as a plain view intent.
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent browser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://www.example.org/", browser.getDataString());
  }

  /** Signs ben in on an online device (WorkManager runs the upload only on a validated network) and opens More. */
  private void signInAndOpenMore() throws Exception {
    ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    activity = SignInTest.signIn("ben").get();
    // Signing in reopens the content, so the tab is selected on the bar that shows then, with ben's name on top.
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      if (bar == null || bar.getMenu().size() < 5) return false;
      bar.setSelectedItemId(bar.getMenu().getItem(4).getItemId());
      return find(shows("Ben Okafor")) != null;
    });
  }

  /** Taps the row showing [text], scrolling down to it. */
  private void scrollAndClick(String text) throws Exception {
    waitFor(() -> find(shows(text)) != null || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    click(text);
  }

  private List<EditText> fields() {
    List<EditText> fields = new ArrayList<>();
    find(v -> { if (v instanceof EditText) fields.add((EditText) v); return false; });
    return fields;
  }

  /** The editor's publish button, once the post has something to send. */
  private View publishButton() {
    return find(v -> v instanceof ActionMenuItemView && v.isEnabled());
  }

  /**
   * Signs ben in and posts [title] on the Staff wall, with the media that the device's document picker gives
   * ([picked]); waits for the worker's upload, then opens the Staff wall again.
   */
  private void postOnTheStaffWall(String title, Uri picked) throws Exception {
    ResolveInfo documents = new ResolveInfo();
    documents.activityInfo = new ActivityInfo();
    documents.activityInfo.packageName = "com.example.documents";
    documents.activityInfo.name = "com.example.documents.PickerActivity";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/* video/*"), documents);

    signInAndOpenMore();
    scrollAndClick("Staff wall");
    waitFor(() -> find(shows("Cake in the lab kitchen!")) != null);
    // The channel's bar offers a new post.
    waitFor(() -> find(v -> v instanceof ActionMenuItemView) != null);
    find(v -> v instanceof ActionMenuItemView).performClick();
    waitFor(() -> fields().size() == 2);
    fields().get(0).setText(title);
    fields().get(1).setText("Details at the coffee machine.");
    // The media row opens the picker menu, "Choose from library" the document picker.
    Predicate<View> mediaRow = v -> v.isClickable() && holdsVideo(v);
    waitFor(() -> find(mediaRow) != null || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    find(mediaRow).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
    ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    choices.performItemClick(null, 2, 2);
    waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    waitFor(() -> publishButton() != null);
    publishButton().performClick();
    // The editor closes on the channel.
    waitFor(() -> fields().isEmpty());

    // The worker uploads the media, then posts the article.
    waitFor(() -> {
      try {
        List<androidx.work.WorkInfo> works = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("POST_ARTICLE").get();
        return !works.isEmpty() && works.get(0).getState() == androidx.work.WorkInfo.State.SUCCEEDED;
      } catch (Exception e) {
        return false;
      }
    });
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> find(shows("Ben Okafor")) != null);
    scrollAndClick("Staff wall");
  }

  /** How many shown texts read [text]. */
  private int shownCount(String text) {
    List<View> found = new ArrayList<>();
    find(v -> { if (v.isShown() && shows(text).test(v)) found.add(v); return false; });
    return found.size();
  }

  @Test
  public void aPostWithAPictureReachesTheServerAndShowsInItsChannel() throws Exception {
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image-lab.png");
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
    postOnTheStaffWall("New centrifuge in room 2.14", Uri.fromFile(picture));
    // Opened again, the channel shows the server's copy of the post (no work id), with the uploaded picture's address.
    SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
    waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE title = 'New centrifuge in room 2.14' AND workUUID IS NULL AND media LIKE '%media/u/%'") > 0);
    waitFor(() -> find(shows("New centrifuge in room 2.14")) != null);
  }

  @Test
  public void aPostWithAVideoUploadsItAndShowsOnceInItsChannel() throws Exception {
    File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media/video-lab.mp4");
    video.getParentFile().mkdirs();
    byte[] bytes = new byte[100_000];
    new java.util.Random(7).nextBytes(bytes);
    java.nio.file.Files.write(video.toPath(), bytes);
    Uri picked = androidx.core.content.FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.ortec.sciencrew.fileprovider", video);
    // The device's decoder gives the video's first frame, which becomes the post's cover.
    org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), picked, 0,
        android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888));
    postOnTheStaffWall("Quantum dot samples arrived", picked);

    // The server's copy alone (no work id) shows, and its video block plays the uploaded video.
    SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
    String where = " FROM Article WHERE title = 'Quantum dot samples arrived'";
    waitFor(() -> count(db, "SELECT COUNT(*)" + where + " AND workUUID IS NULL AND media LIKE '%addin-vimeo%'") > 0);
    assertEquals(0, count(db, "SELECT COUNT(*)" + where + " AND workUUID IS NOT NULL"));
    waitFor(() -> shownCount("Quantum dot samples arrived") == 1);
    String media;
    try (android.database.Cursor row = db.query("SELECT media" + where)) {
      row.moveToFirst();
      media = row.getString(0);
    }
    java.util.regex.Matcher url = java.util.regex.Pattern.compile("\"url\":\"([^\"]+)\"").matcher(media);
    assertTrue(media, url.find());
    try (java.io.InputStream in = new URL(url.group(1)).openStream()) {
      assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
    }
  }

  /** The media row, which holds a (hidden) video player. */
  private static boolean holdsVideo(View v) {
    if (v instanceof VideoView) return true;
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holdsVideo(((ViewGroup) v).getChildAt(i))) return true;
    return false;
  }

  @Test
  public void aPostIsEditedFromItsPage() throws Exception {
    signInAndOpenMore();
    scrollAndClick("Staff wall");
    click("Cake in the lab kitchen!");
    waitFor(() -> page().contains("Cake in the lab kitchen!"));
    // The author's bar on the post's page ends with the edit button, which offers Edit and Delete.
    List<View> buttons = new ArrayList<>();
    find(v -> { if (v instanceof Button && !(v instanceof CompoundButton) && v.getParent() instanceof ArticleToolBarView) buttons.add(v); return false; });
    buttons.get(buttons.size() - 1).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    waitFor(() -> fields().size() == 2 && fields().get(0).getText().toString().equals("Cake in the lab kitchen!"));
    fields().get(1).setText("The cake is gone. Thanks for the wishes!");
    waitFor(() -> publishButton() != null);
    publishButton().performClick();
    // The server keeps the new text.
    waitFor(() -> {
      try (java.io.InputStream in = new URL(System.getProperty("magazine.server") + "v2/content/article/301").openStream()) {
        return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("The cake is gone.");
      } catch (java.io.IOException e) {
        return false;
      }
    });
  }
}
