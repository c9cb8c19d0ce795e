package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
  private CoreActivity activity;

  private void openTab(int index) throws Exception {
    if (activity == null) {
      SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
      waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE channelId = 1") > 0);
      activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    }
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5;
    });
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(bar.getMenu().getItem(index).getItemId());
  }

  private View find(Predicate<View> test) {
    return find(activity.getWindow().getDecorView(), test);
  }

  private static Predicate<View> shows(String text) {
    return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
  }

  private void click(String text) throws Exception {
    waitFor(() -> find(shows(text)) != null);
    View view = find(shows(text));
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }

  private String page() {
    ArticleWebView web = (ArticleWebView) find(v -> v instanceof ArticleWebView && v.isShown());
    if (web == null || shadowOf(web).getLastLoadData() == null) return "";
    return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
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
}
