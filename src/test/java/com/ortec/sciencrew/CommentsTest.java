package com.ortec.sciencrew;

import static com.ortec.sciencrew.SignInTest.signIn;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import app.ui.binding.CommentItemBindingBase;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.comments.CommentsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Comments: read, written, edited and deleted through the server, opened by the article comments link. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTest {
  /** Whether a visible text view shows [text]. */
  static boolean shows(CoreActivity activity, String text) {
    return shows(activity.getWindow().getDecorView(), text);
  }

  private static boolean shows(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return false;
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Signs [user] in and, once the content has reopened, opens the comments of article 101 through its link. */
  static CoreActivity openComments(String user) throws Exception {
    return openLink(user, "https://links.example/a/101/comments");
  }

  /** Signs [user] in and opens [link] in the app. */
  static CoreActivity openLink(String user, String link) throws Exception {
    ActivityController<CoreActivity> controller = signIn(user);
    for (int i = 0; i < 120; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    return controller.get();
  }

  /** Types [text] into the comment editor and taps its send button. */
  static void send(CoreActivity activity, String text) throws InterruptedException {
    waitFor(() -> editor(activity.getWindow().getDecorView()) != null);
    MentionsEditText editor = editor(activity.getWindow().getDecorView());
    editor.setText(text);
    ViewGroup bar = (ViewGroup) editor.getParent();
    bar.getChildAt(1).performClick();
  }

  private static MentionsEditText editor(View v) {
    if (DataBindingUtil.getBinding(v) instanceof CommentItemBindingBase) return null;
    if (v instanceof MentionsEditText && v.isEnabled() && v.getVisibility() == View.VISIBLE) return (MentionsEditText) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        MentionsEditText found = editor(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void theCommentsShowTheServersComments() throws Exception {
    activity = openComments("anna");
    waitFor(() -> shows(activity, "Finally! Booking one for Thursday."));
    // The screen's bar, with its way back, names the article.
    waitFor(() -> shows(activity, "New microscopy suite opens in Building B"));
    // The link opened the article first, then its comments: back leads to the article.
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> page().contains("Three confocal microscopes"));
  }

  @Test
  public void aWrittenCommentComesBackFromTheServer() throws Exception {
    CoreActivity activity = openComments("eva");
    waitFor(() -> shows(activity, "Finally! Booking one for Thursday."));
    send(activity, "Count me in for the training.");
    waitFor(() -> shows(activity, "Count me in for the training."));
  }

  /** Opens the Edit (0) or Delete (1) item of the menu of the comment that shows [text], once its row shows from its top. */
  static void menu(CoreActivity activity, String text, int order) throws InterruptedException {
    // A row that comes in first can be laid out above the top of the list, out of sight.
    waitFor(() -> {
      CommentItemBindingBase row = cell(activity.getWindow().getDecorView(), text);
      return row != null && row.getRoot().getTop() >= 0;
    });
    cell(activity.getWindow().getDecorView(), text).commentMenu.performClick();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(order));
  }

  private static CommentItemBindingBase cell(View v, String text) {
    Object binding = DataBindingUtil.getBinding(v);
    if (binding instanceof CommentItemBindingBase && ((CommentItemBindingBase) binding).commentBody.getText().toString().equals(text)) {
      return (CommentItemBindingBase) binding;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        CommentItemBindingBase found = cell(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void anOwnCommentIsEditedAndDeleted() throws Exception {
    CoreActivity activity = openComments("ben");
    send(activity, "Thursday 14:00 works for me.");
    waitFor(() -> shows(activity, "Thursday 14:00 works for me."));
    menu(activity, "Thursday 14:00 works for me.", 0);
    send(activity, "Thursday 15:00 works for me.");
    waitFor(() -> shows(activity, "Thursday 15:00 works for me."));
    menu(activity, "Thursday 15:00 works for me.", 1);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> !shows(activity, "Thursday 15:00 works for me."));
  }

  /** Whether the shown comments screen is the replies of a comment. */
  private static boolean onReplies(FragmentManager fm) {
    for (Fragment f : fm.getFragments()) {
      if (f instanceof CommentsFragment && f.isResumed() && ((CommentsFragment) f).viewModel != null && ((CommentsFragment) f).viewModel.isReply()) return true;
      if (onReplies(f.getChildFragmentManager())) return true;
    }
    return false;
  }

  @Test
  public void aReplyComesBackFromTheServer() throws Exception {
    CoreActivity activity = openComments("chloe");
    SignInTest.tap(activity, "1 more reply");
    waitFor(() -> onReplies(activity.getSupportFragmentManager()));
    // The reply screen shows the stored replies of the comment, then the server's thread with the new reply.
    waitFor(() -> cell(activity.getWindow().getDecorView(), "@Ben Okafor save me a slot after you \uD83D\uDE42") != null);
    send(activity, "I'll take the slot after Chloé.");
    waitFor(() -> cell(activity.getWindow().getDecorView(), "I'll take the slot after Chloé.") != null);
  }

  @Test
  public void aCommentLinkOpensTheThreadThatHoldsIt() throws Exception {
    CoreActivity activity = openLink("ben", "https://links.example/a/101/comment/2");
    waitFor(() -> onReplies(activity.getSupportFragmentManager())
        && cell(activity.getWindow().getDecorView(), "@Ben Okafor save me a slot after you \uD83D\uDE42") != null);
  }

  @Test
  public void aGuestIsAskedForANameBeforeCommentingAndTheAlertOpensTheProfile() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreActivity activity = controller.get();
    waitFor(() -> shows(activity, "News"));
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/a/101/comments")));
    // The server gives no text for this alert: the app's own bundled texts (core_i18n.json) do.
    waitFor(() -> PeopleTest.shownDialog("Open profile settings") != null);
    PeopleTest.shownDialog("Open profile settings").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> shows(activity, "My profile") && shows(activity, "Job title"));
  }

  /** The comments of article 101 as the server serves them (articleinfo.mpl), without spaces. */
  private static String served() throws IOException {
    HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("magazine.server") + "articleinfo.mpl").openConnection();
    post.setDoOutput(true);
    post.getOutputStream().write("{\"req\":{\"ids\":[101],\"types\":[\"comments\"]}}".getBytes(StandardCharsets.UTF_8));
    try (InputStream in = post.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
    }
  }

  @Test
  public void aMentionReachesTheServerAsItsEntity() throws Exception {
    CoreActivity activity = openComments("anna");
    waitFor(() -> shows(activity, "Finally! Booking one for Thursday."));
    MentionsEditText editor = editor(activity.getWindow().getDecorView());
    editor.setText("Ask @Ch");
    editor.setSelection(editor.length());
    editor.append("l");
    SignInTest.tap(activity, "Chloé Martin");
    waitFor(() -> editor.getText().toString().startsWith("Ask Chloé Martin"));
    ((ViewGroup) editor.getParent()).getChildAt(1).performClick();
    waitFor(() -> {
      try {
        String served = served();
        int at = served.indexOf("\"comment\":\"AskChlo");
        return at >= 0 && served.substring(at, served.indexOf("\"deleted\"", at)).matches(".*\"uid\":\"chloe\",\"indices\":\\[4(\\.0)?,16(\\.0)?].*");
      } catch (IOException e) {
        return false;
      }
    });
    // Stored and shown again in the list, the comment keeps its mention.
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v != editor && ((TextView) v).getText() instanceof Spanned
        && ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), MentionSpan.class).length > 0) != null);
  }

  @Test
  public void theLikesListShowsWhoLikedTheArticleAndOpensTheirProfiles() throws Exception {
    SupportSQLiteDatabase db = ((CoreApplication) RuntimeEnvironment.getApplication()).component.database.getOpenHelper().getReadableDatabase();
    waitFor(() -> count(db, "SELECT COUNT(*) FROM Article WHERE channelId = 1") > 0);
    CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    // The like button of the News cell of article 101 shows its count; its label opens the likes list.
    SignInTest.tap(activity, "3 likes");
    waitFor(() -> shows(activity, "Ben Okafor") && shows(activity, "Chloé Martin") && shows(activity, "David Kim"));
    SignInTest.tap(activity, "Chloé Martin");
    waitFor(() -> shows(activity, "Researcher") && !shows(activity, "David Kim"));
  }
}
