package com.ortec.sciencrew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.SearchView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Articles from the app's start: open one from the News tab, follow a related one, bookmark, search, open an event. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AppTest {
  private CoreActivity activity;

  /** Starts the app and opens tab [index] of the bottom bar. */
  private void openTab(int index) throws Exception {
    if (activity == null) {
      // The app's first refresh stores the channels' articles; the activity opens on them.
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

  /** Taps the cell that shows [text]. */
  private void click(String text) throws Exception {
    Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    waitFor(() -> find(shows) != null);
    View view = find(shows);
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }

  /** The page the shown article web view loaded, or "". */
  private String page() {
    ArticleWebView web = (ArticleWebView) find(v -> v instanceof ArticleWebView && v.isShown());
    if (web == null || shadowOf(web).getLastLoadData() == null) return "";
    return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
  }

  private void waitForPage(String text) throws Exception {
    waitFor(() -> page().contains(text));
  }

  @Test
  public void anArticleFromTheNewsTabShowsItsText() throws Exception {
    openTab(0);
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes and a light-sheet system can be booked");
  }

  @Test
  public void aRelatedArticleOpensFromTheArticle() throws Exception {
    openTab(0);
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
    // The page asks for its related articles through the bridge, as its script does.
    WebView web = (WebView) find(v -> v instanceof ArticleWebView && v.isShown());
    Object bridge = shadowOf(web).getJavascriptInterface("bridge");
    bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
        "{\"type\":\"nativeAction\",\"actionId\":\"related\",\"method\":\"getRelatedArticlesHtml\"}");
    waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("related-carousel"));
    Matcher link = Pattern.compile("href=\\\\*\"([^\"\\\\]+)").matcher(shadowOf(web).getLastEvaluatedJavascript());
    assertTrue(link.find());
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    waitForPage("Wi-Fi maintenance on Saturday");
  }

  @Test
  public void aBookmarkedArticleShowsUnderBookmarks() throws Exception {
    openTab(0);
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
    waitFor(() -> find(v -> v instanceof ArticleToolBarView) != null);
    View toolBar = find(v -> v instanceof ArticleToolBarView);
    waitFor(() -> find(toolBar, v -> v instanceof ToggleButton) != null);
    ToggleButton bookmark = (ToggleButton) find(toolBar, v -> v instanceof ToggleButton);
    bookmark.performClick();
    waitFor(bookmark::isChecked);
    openTab(4);
    click("Bookmarks");
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
  }

  @Test
  public void aSearchShowsHitsThatOpen() throws Exception {
    openTab(4);
    click("Search");
    waitFor(() -> find(v -> v instanceof SearchView) != null);
    ((SearchView) find(v -> v instanceof SearchView)).setQuery("microscopy", true);
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
  }

  @Test
  public void anEventFromTheEventsTabShowsItsDetail() throws Exception {
    openTab(1);
    click("Open day for families");
    waitForPage("Labs open their doors");
  }
}
