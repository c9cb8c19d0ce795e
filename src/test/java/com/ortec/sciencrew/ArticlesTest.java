package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;
import app.feed.cell.action.IconToggleButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import app.core.CoreApplicationModel;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** Articles from the app's start: open one from the News tab, follow a related one, bookmark, search, open an event, reorder channels. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AppTest {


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
    waitFor(() -> find(toolBar, v -> v instanceof ToggleButton && !(v instanceof IconToggleButton)) != null);
    ToggleButton bookmark = (ToggleButton) find(toolBar, v -> v instanceof ToggleButton && !(v instanceof IconToggleButton));
    bookmark.performClick();
    waitFor(bookmark::isChecked);
    openTab(4);
    click("Bookmarks");
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
  }

  @Test
  @Config(qualifiers = "w360dp-h720dp") // wide enough for the bar's second button, the source filter
  public void aSourceChosenInTheNewsBarShowsThatSourcesArticlesAndBackShowsAllOfThemAgain() throws Exception {
    openTab(0);
    SignInTest.tap(activity, "source-filter");
    waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
    PopupMenu sources = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(sources).getOnMenuItemClickListener().onMenuItemClick(StartApp.item(sources.getMenu(), "Research"));
    waitFor(() -> CommentsTest.shows(activity, "Protein folding study published in Cell Reports"));
    assertFalse(CommentsTest.shows(activity, "New microscopy suite opens in Building B"));
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> CommentsTest.shows(activity, "New microscopy suite opens in Building B"));
  }

  @Test
  public void aSearchShowsHitsThatOpen() throws Exception {
    openTab(4);
    click("Search");
    waitFor(() -> find(v -> v instanceof SearchView) != null);
    ((SearchView) find(v -> v instanceof SearchView)).setQuery("microscopy", true);
    click("New microscopy suite opens in Building B");
    waitForPage("Three confocal microscopes");
    // Back returns to the hits under their query.
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> find(v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("New microscopy suite opens in Building B")) != null);
    assertEquals("microscopy", ((SearchView) find(v -> v instanceof SearchView)).getQuery().toString());
  }

  @Test
  public void aLinkToAnArticleOfTheSiteOpensItInTheApp() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    activity = controller.get();
    openTab(0);
    // The server knows the article by its link (the site is in potentialArticleLinkDomains); the app has not stored it.
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://institute.example/press/bioimaging-grant")));
    waitForPage("The four-year grant funds a network");
    // The author's profile replaces the server's author name once it is stored.
    waitForPage("Isabel Costa");
    // A page of the site that is no article opens in the browser (the embedded one, as configured).
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://institute.example/jobs")));
    waitFor(() -> find(v -> v instanceof WebView && v.isShown() && String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()).startsWith("https://institute.example/jobs?")) != null);
  }

  @Test
  public void anIndexChannelListsItsSubChannelsWhoseThumbPollOpens() throws Exception {
    openTab(4);
    tapRow("Clubs and societies");
    waitFor(() -> find(v -> v instanceof TextView && "Sports club".contentEquals(((TextView) v).getText())) != null);
    // The sub-channel's thumb module, a poll, opens in its place.
    tapRow("Sports club");
    waitFor(() -> find(v -> v instanceof TextView && "Which sport should the club add?".contentEquals(((TextView) v).getText())) != null);
  }

  @Test
  public void anEventFromTheEventsTabShowsItsDetail() throws Exception {
    openTab(1);
    click("Open day for families");
    waitForPage("Labs open their doors");
  }

  /** The titles of the rows of the shown list, top to bottom. */
  private List<String> rows() {
    RecyclerView list = (RecyclerView) find(v -> v instanceof RecyclerView && v.isShown());
    List<View> cells = new ArrayList<>();
    for (int i = 0; list != null && i < list.getChildCount(); i++) cells.add(list.getChildAt(i));
    cells.sort(Comparator.comparingInt(View::getTop));
    List<String> titles = new ArrayList<>();
    for (View cell : cells) {
      TextView title = (TextView) find(cell, v -> v instanceof TextView && ((TextView) v).length() > 0);
      if (title != null) titles.add(title.getText().toString());
    }
    return titles;
  }

  @Test
  public void channelsAreReorderedFromTheBar() throws Exception {
    openTab(0);
    Predicate<View> reorder = v -> "reorder channels".equals(String.valueOf(v.getContentDescription()));
    waitFor(() -> find(reorder) != null);
    find(reorder).performClick();
    waitFor(() -> rows().equals(List.of("Research", "Campus life")));
    // Press and hold the first row, then drag it below the second.
    RecyclerView list = (RecyclerView) find(v -> v instanceof RecyclerView && v.isShown());
    View first = list.getChildAt(0).getTop() < list.getChildAt(1).getTop() ? list.getChildAt(0) : list.getChildAt(1);
    float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    for (int i = 1; i <= 12; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() / 5f, 0));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 12 * first.getHeight() / 5f, 0));
    waitFor(() -> rows().equals(List.of("Campus life", "Research")));
    // The order is stored: the screen opened again shows it.
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> find(reorder) != null);
    find(reorder).performClick();
    waitFor(() -> rows().equals(List.of("Campus life", "Research")));
    // The app's full refresh (More > Debug > Refresh) keeps the user's order.
    CoreApplicationModel model = ((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel;
    Object before = model.getRefreshJob();
    activity.getOnBackPressedDispatcher().onBackPressed();
    openTab(4);
    tapRow("Debug");
    // Opening the screen refreshes; its Refresh button runs the next refresh once that one is done.
    waitFor(() -> model.getRefreshJob() != before && !model.getRefreshMutex().isLocked());
    Object opened = model.getRefreshJob();
    tapRow("Refresh");
    waitFor(() -> model.getRefreshJob() != opened && !model.getRefreshMutex().isLocked());
    openTab(0);
    waitFor(() -> find(reorder) != null);
    find(reorder).performClick();
    // The News feed can show two rows too: wait for the reorder screen's.
    waitFor(() -> rows().size() == 2 && rows().contains("Research"));
    assertEquals(List.of("Campus life", "Research"), rows());
  }

  /** Taps the row that shows [text], scrolling the lists down until it shows. */
  private void tapRow(String text) throws Exception {
    Predicate<View> row = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown();
    waitFor(() -> find(row) != null || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    View view = find(row);
    while (!view.isClickable()) view = (View) view.getParent();
    view.performClick();
  }
}
