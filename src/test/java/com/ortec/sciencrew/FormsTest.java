package com.ortec.sciencrew;

import static com.ortec.sciencrew.SignInTest.tap;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Polls, quizzes, surveys and the agenda, answered from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTest {
  /** Opens the content and selects tab [index]. */
  static CoreActivity open(int index) throws InterruptedException {
    CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      return bar != null && bar.getMenu().size() == 5;
    });
    BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(bar.getMenu().getItem(index).getItemId());
    return activity;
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
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
  }
}
