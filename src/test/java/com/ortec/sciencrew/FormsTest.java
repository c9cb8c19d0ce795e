package com.ortec.sciencrew;

import static com.ortec.sciencrew.SignInTest.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Polls, quizzes, surveys and the agenda, answered from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTest {
  /** Opens the content and selects tab [index]. */
  static CoreActivity open(int index) throws InterruptedException {
    CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    selectTab(activity, index);
    return activity;
  }

  /** A shown dialog of the forms: not the welcome alert that a guest may get from the server's outbox at the start. */
  static Dialog formDialog() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && shown(dialog.getWindow().getDecorView(), "News, events and your colleagues in one app.") == null) return dialog;
    }
    return null;
  }

  /** A shown text view with [text], tappable or not. */
  static View shown(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        View found = shown(((android.view.ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The server starts over from its seed after each test, at the same address: the next test answers afresh. */
  @After
  public void freshServer() throws Exception {
    int port = backend.getAddress().getPort();
    backend.stop(0);
    backend = server.Main.start(port);
  }

  @Test
  public void aPollVoteInTheNewsIsSentAndThanked() throws Exception {
    CoreActivity activity = open(0);
    View decor = activity.getWindow().getDecorView();
    waitFor(() -> shown(decor, "Institute news") != null);
    View cell = shown(decor, "Institute news");
    while (!(cell instanceof RecyclerView)) cell = (View) cell.getParent();
    RecyclerView feed = (RecyclerView) cell;
    // The poll is the feed's second cell (seed index 2); the user scrolls to it and votes.
    waitFor(() -> {
      feed.scrollToPosition(1);
      return SignInTest.find(decor, "Salad bar") != null;
    });
    tap(activity, "Salad bar");
    // The thanks dialog shows once the vote has gone to the inbox.
    waitFor(() -> formDialog() != null);
  }

  /** The News feed, once its first article shows. */
  static RecyclerView newsFeed(View decor) throws InterruptedException {
    waitFor(() -> shown(decor, "Institute news") != null);
    View cell = shown(decor, "Institute news");
    while (!(cell instanceof RecyclerView)) cell = (View) cell.getParent();
    return (RecyclerView) cell;
  }

  @Test
  public void aPollShowsItsResultsOnceVoted() throws Exception {
    CoreActivity activity = open(0);
    View decor = activity.getWindow().getDecorView();
    RecyclerView feed = newsFeed(decor);
    waitFor(() -> {
      feed.scrollToPosition(1);
      return SignInTest.find(decor, "Salad bar") != null;
    });
    tap(activity, "Salad bar");
    waitFor(() -> formDialog() != null);
    formDialog().dismiss();
    // The refreshed schedule brings the vote back: the poll shows its result rows instead of buttons.
    waitFor(() -> {
      feed.scrollToPosition(1);
      return shown(decor, "100%") != null && SignInTest.find(decor, "Salad bar") == null;
    });
  }

  @Test
  public void aQuizOpenedByItsLinkEndsOnItsResult() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreActivity activity = controller.get();
    View decor = activity.getWindow().getDecorView();
    newsFeed(decor);
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/form/503")));
    tap(activity, "OK");
    String[][] answers = {{"Goggles", "Always in the lab"}, {"Spills", "Report it at once"}, {"Food", "No"}};
    for (String[] question : answers) {
      waitFor(() -> shown(decor, question[0]) != null);
      tap(activity, question[1]);
      tap(activity, "OK");
    }
    // Three right answers of the two the quiz asks for.
    waitFor(() -> shown(decor, "Passed!") != null);
  }

  /** Opens the survey from its insert in the News feed and returns its table. */
  static RecyclerView openSurvey(CoreActivity activity) throws InterruptedException {
    View decor = activity.getWindow().getDecorView();
    RecyclerView feed = newsFeed(decor);
    waitFor(() -> {
      feed.scrollToPosition(3);
      return SignInTest.find(decor, "Open survey") != null;
    });
    tap(activity, "Open survey");
    waitFor(() -> shown(decor, "How happy are you with your workplace?") != null);
    View cell = shown(decor, "How happy are you with your workplace?");
    while (!(cell instanceof RecyclerView)) cell = (View) cell.getParent();
    return (RecyclerView) cell;
  }

  /** Scrolls the survey down to its Send button and taps it. */
  static void send(CoreActivity activity, RecyclerView survey) throws InterruptedException {
    waitFor(() -> {
      survey.scrollToPosition(survey.getAdapter().getItemCount() - 1);
      return SignInTest.find(activity.getWindow().getDecorView(), "Send") != null;
    });
    tap(activity, "Send");
  }

  @Test
  public void aSurveyWithARequiredAnswerMissingSaysWhich() throws Exception {
    CoreActivity activity = open(0);
    send(activity, openSurvey(activity));
    waitFor(() -> formDialog() != null && shown(formDialog().getWindow().getDecorView(), "Give a rating.") != null);
  }

  @Test
  public void aCompleteSurveyIsStoredByTheServer() throws Exception {
    CoreActivity activity = open(0);
    RecyclerView survey = openSurvey(activity);
    ((RatingBar) find(survey, v -> v instanceof RatingBar)).setRating(4);
    tap(activity, "Canteen");
    tap(activity, "Bike");
    send(activity, survey);
    // The thanks dialog shows once the answers are synced; the server then has them for this device.
    waitFor(() -> formDialog() != null);
    HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("magazine.server") + "schedule.mpl").openConnection();
    post.setDoOutput(true);
    post.getOutputStream().write("{\"idi\": \"\"}".getBytes(StandardCharsets.UTF_8));
    JSONArray inserts = new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
        .getJSONObject("schedule").getJSONArray("inserts");
    JSONObject form = null;
    for (int i = 0; i < inserts.length(); i++) {
      if (inserts.getJSONObject(i).optInt("id") == 502) form = inserts.getJSONObject(i);
    }
    assertTrue(form.getBoolean("alreadyCompleted"));
    assertEquals(1, form.getJSONArray("questions").getJSONObject(2).getInt("myAnswer"));
  }

  /** Whether the check box row that shows [label] is checked. */
  static boolean checked(View survey, String label) {
    android.view.ViewGroup row = (android.view.ViewGroup) shown(survey, label).getParent();
    return ((android.widget.CheckBox) row.getChildAt(0)).isChecked();
  }

  @Test
  public void aSecondRadioAnswerClearsTheFirst() throws Exception {
    CoreActivity activity = open(0);
    RecyclerView survey = openSurvey(activity);
    tap(activity, "Bike");
    tap(activity, "Car");
    waitFor(() -> checked(survey, "Car") && !checked(survey, "Bike"));
  }
}
