package com.ortec.sciencrew;

import static com.ortec.sciencrew.SignInTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import com.google.firebase.messaging.RemoteMessage;
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The messenger: conversations, messages and groups, from the Messages tab against the stub server. Runs in name
 * order, the bounced-message test first, then the leave test: run after other tests of the class each was seen to fail.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MessengerTest extends AppTest {
  /** The app's activity that messenger() signed in. */
  static ActivityController<CoreActivity> controller;

  /** Signs [user] in and opens the Messages tab. */
  static CoreActivity messenger(String user) throws Exception {
    return messenger(user, null);
  }

  /** Signs [user] in (on the open app of [controller], if given) and opens the Messages tab. */
  static CoreActivity messenger(String user, ActivityController<CoreActivity> controller) throws Exception {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    // The device is online: WorkManager sends queued messages only on a validated network.
    ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    MessengerTest.controller = controller == null ? SignInTest.signIn(user) : SignInTest.signIn(controller, user);
    CoreActivity activity = MessengerTest.controller.get();
    waitFor(() -> {
      BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
      if (bar == null || bar.getMenu().size() < 5) return false;
      bar.setSelectedItemId(bar.getMenu().getItem(3).getItemId());
      return SignInTest.find(activity.getWindow().getDecorView(), "Anna de Vries") != null;
    });
    return activity;
  }

  /** Any visible view showing [text], tappable or not. */
  static boolean shows(CoreActivity activity, String text) {
    return shows(activity.getWindow().getDecorView(), text);
  }

  /** Whether the open chat shows [text], scrolling up to the earlier messages as the user does when it doesn't. */
  static boolean showsEarlier(CoreActivity activity, String text) {
    return shows(activity, text) || SignInTest.scroll(activity.getWindow().getDecorView(), -200);
  }

  static boolean shows(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return false;
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  @Test
  public void openingAConversationShowsItsMessages() throws Exception {
    CoreActivity activity = messenger("ben");
    tap(activity, "Anna de Vries");
    waitFor(() -> showsEarlier(activity, "Yes, it's planned for 08:30."));
  }

  /** Types [text] in the conversation's message field and taps send. */
  static void send(CoreActivity activity, String text) throws InterruptedException {
    waitFor(() -> editText(activity.getWindow().getDecorView()) != null);
    EditText input = editText(activity.getWindow().getDecorView());
    input.setText(text);
    ViewGroup row = (ViewGroup) input.getParent();
    waitFor(() -> row.getChildAt(row.getChildCount() - 1).hasOnClickListeners());
    row.getChildAt(row.getChildCount() - 1).performClick();
  }

  static EditText editText(View v) {
    if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** GET [path] on the stub server as the signed-in user. */
  static String serverGet(String path) throws Exception {
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("magazine.server") + path).openConnection();
    get.setRequestProperty("x-iz-auth-token-user", app.component.accessTokenRepository.getToken());
    try (InputStream in = get.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void aSentMessageShowsInTheChatAndTheServerStoresIt() throws Exception {
    CoreActivity activity = messenger("ben");
    tap(activity, "Anna de Vries");
    waitFor(() -> showsEarlier(activity, "Yes, it's planned for 08:30."));
    send(activity, "Great, see you at the launch!");
    waitFor(() -> shows(activity, "Great, see you at the launch!") || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    waitFor(() -> serverHolds("conversations/1/messages", "Great, see you at the launch!"));
  }

  /** A post that bounced on an expired token (498). Runs first: after another test of the class, its post was seen to go out
   * with that test's sign-in. */
  @Test
  public void aBouncedMessageIsSentOnceTheUserSignsInAgain() throws Exception {
    ActivityController<CoreActivity> controller = Robolectric.buildActivity(CoreActivity.class).setup();
    CoreActivity activity = messenger("ben", controller);
    tap(activity, "Anna de Vries");
    waitFor(() -> showsEarlier(activity, "Yes, it's planned for 08:30."));
    CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
    // The token expires on the server's side (signed out elsewhere), so the post fails with 498 and signs the user out.
    HttpURLConnection logout = (HttpURLConnection) new URL(System.getProperty("magazine.server") + "logout").openConnection();
    logout.setRequestMethod("POST");
    logout.setRequestProperty("x-iz-auth-token-user", app.component.accessTokenRepository.getToken());
    assertTrue(logout.getResponseCode() == 200);
    send(activity, "Sent once I was back");
    waitFor(() -> {
      try {
        return androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("POST_MESSAGE").get().stream()
            .anyMatch(w -> w.getOutputData().getInt("ERROR_CODE", 0) == 498);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    SignInTest.signIn(controller, "ben");
    waitFor(() -> serverHolds("conversations/1/messages", "Sent once I was back"));
  }

  @Test
  public void pullingTheConversationListDownShowsAGroupStartedElsewhere() throws Exception {
    CoreActivity activity = messenger("ben");
    waitFor(() -> shows(activity, "Poster session"));
    // The user starts a group on another device.
    HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("magazine.server") + "conversations").openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("x-iz-auth-token-user", ((CoreApplication) RuntimeEnvironment.getApplication()).component.accessTokenRepository.getToken());
    post.getOutputStream().write("{\"type\":\"group\",\"members\":[\"anna\",\"chloe\"],\"name\":\"Open day crew\"}".getBytes(StandardCharsets.UTF_8));
    assertTrue(post.getResponseCode() == 200);
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout list = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
        find(activity.getWindow().getDecorView(), v -> v instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout && v.isShown());
    Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    // The list shows the group, and the refresh indicator stops once the refresh is done.
    waitFor(() -> shows(activity, "Open day crew") && !list.isRefreshing());
  }

  static boolean serverHolds(String path, String text) {
    try {
      return serverGet(path).contains(text);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** Taps the bar button described as [title]. */
  static void tapBarButton(CoreActivity activity, String title) throws InterruptedException {
    waitFor(() -> described(activity.getWindow().getDecorView(), title) != null);
    described(activity.getWindow().getDecorView(), title).performClick();
  }

  static View described(View v, String description) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (description.equals(String.valueOf(v.getContentDescription())) && v.isClickable()) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = described(((ViewGroup) v).getChildAt(i), description);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void aConversationTheUserLeavesNoLongerListsThem() throws Exception {
    CoreActivity activity = messenger("ben");
    tap(activity, "Microscopy launch");
    tapBarButton(activity, "conversation settings");
    waitFor(() -> shows(activity, "Members"));
    // The leave button ends the table, below the fold on a small screen.
    waitFor(() -> button(activity.getWindow().getDecorView()) != null && button(activity.getWindow().getDecorView()).hasOnClickListeners()
        || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    // The table's leave button, then the confirmation (not the start's in-app alert shown before).
    ShadowDialog.reset();
    waitFor(() -> {
      if (ShadowDialog.getLatestDialog() == null) button(activity.getWindow().getDecorView()).performClick();
      return ShadowDialog.getLatestDialog() instanceof AlertDialog;
    });
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> !serverHolds("conversations", "Microscopy launch"));
  }

  static Button button(View v) {
    if (v instanceof Button && v.isShown()) return (Button) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        Button found = button(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The user swipes the row showing [title] away: the list's ItemTouchHelper hands the swipe to the app's callback. */
  static void swipeAway(CoreActivity activity, String title) {
    View row = SignInTest.find(activity.getWindow().getDecorView(), title);
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    RecyclerView list = (RecyclerView) row.getParent();
    for (int i = 0; i < list.getItemDecorationCount(); i++) {
      if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
        try {
          Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
          callback.setAccessible(true);
          ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }

  @Test
  public void aDeletedConversationComesBackOnUndo() throws Exception {
    CoreActivity activity = messenger("ben");
    // Rows of groups one may leave are the swipeable ones (personal and automatic rows are tagged swipeDisabled).
    waitFor(() -> shows(activity, "Lab safety") && shows(activity, "Everyone at the institute") && shows(activity, "Anna de Vries"));
    waitFor(() -> {
      if (shows(activity, "Lab safety")) swipeAway(activity, "Lab safety");
      return !shows(activity, "Lab safety");
    });
    waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
    activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    waitFor(() -> shows(activity, "Lab safety"));
    // Past the 3-second undo window the server still counts the user in the group.
    Thread.sleep(3500);
    assertTrue(serverHolds("conversations", "Lab safety"));
  }

  /** Double-taps the message bubble showing [text] (the bubble's gesture detector answers with a reply). */
  static void doubleTap(CoreActivity activity, String text) {
    View bubble = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    while (!hasTouchListener(bubble)) bubble = (View) bubble.getParent();
    long t = SystemClock.uptimeMillis();
    long[][] events = {{t, MotionEvent.ACTION_DOWN}, {t + 10, MotionEvent.ACTION_UP}, {t + 100, MotionEvent.ACTION_DOWN}, {t + 110, MotionEvent.ACTION_UP}};
    for (long[] e : events) {
      MotionEvent event = MotionEvent.obtain(e[0] < t + 100 ? t : t + 100, e[0], (int) e[1], 5, 5, 0);
      bubble.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  static boolean hasTouchListener(View v) {
    try {
      Field info = View.class.getDeclaredField("mListenerInfo");
      info.setAccessible(true);
      Object listeners = info.get(v);
      if (listeners == null) return false;
      Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
      touch.setAccessible(true);
      return touch.get(listeners) != null;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  @Test
  public void startingAChatWithAColleagueSendsMessagesAndAReply() throws Exception {
    // On a device an exception that no thread catches ends the app.
    java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    CoreActivity activity = messenger("ben");
    tapBarButton(activity, "New conversation");
    waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), "David Kim") != null);
    tap(activity, "David Kim");
    // The chat opens in place of the picker (whose search field is gone).
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof SearchView) == null);
    send(activity, "Hi David, welcome to the lab!");
    waitFor(() -> shows(activity, "Hi David, welcome to the lab!"));
    send(activity, "Coffee at ten?");
    waitFor(() -> shows(activity, "Coffee at ten?"));
    doubleTap(activity, "Hi David, welcome to the lab!");
    waitFor(() -> shows(activity, "Hi David, welcome to the lab!") && shows(activity, "Ben Okafor:"));
    send(activity, "I mean tomorrow.");
    waitFor(() -> shows(activity, "I mean tomorrow."));
    // The server holds the chat with David, opened by the first message.
    waitFor(() -> serverHolds("conversations", "\"members\":[\"ben\",\"david\"]"));
    java.util.regex.Matcher chat = java.util.regex.Pattern.compile("\"id\":\"(\\w+)\",\"members\":\\[\"ben\",\"david\"\\]").matcher(serverGet("conversations"));
    assertTrue(chat.find());
    waitFor(() -> serverHolds("conversations/" + chat.group(1) + "/messages", "Hi David, welcome to the lab!"));
    assertEquals(java.util.List.of(), uncaught);
  }

  @Test
  public void renamingAGroupReachesTheServer() throws Exception {
    CoreActivity activity = messenger("ben");
    waitFor(() -> shows(activity, "Poster session"));
    tap(activity, "Poster session");
    tapBarButton(activity, "conversation settings");
    waitFor(() -> shows(activity, "Members") && editText(activity.getWindow().getDecorView()) != null);
    editText(activity.getWindow().getDecorView()).setText("Poster session 2027");
    tapBarButton(activity, "save");
    // The server holds the new name.
    waitFor(() -> serverHolds("conversations", "\"props\":{\"name\":\"Poster session 2027\"}"));
  }

  @Test
  public void aMemberRemovalTheServerRefusesShowsAnErrorAndTheSettingsStayOpen() throws Exception {
    // Eva starts a group with Ben (one of its own: the server outlives each test of the class).
    String group = new org.json.JSONObject(postAs("eva", "conversations", "{\"type\":\"group\",\"members\":[\"ben\"],\"name\":\"Lunch walk\"}"))
        .getJSONObject("conversation").getString("id");
    CoreActivity activity = messenger("ben");
    // A group with no message yet comes last in the list.
    waitFor(() -> shows(activity, "Lunch walk") || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    tap(activity, "Lunch walk");
    tapBarButton(activity, "conversation settings");
    // Eva's row is the one of the HR advisor.
    waitFor(() -> shows(activity, "Members") && shows(activity, "HR advisor"));
    // Eva takes Ben out of the group on her device meanwhile, so the server refuses his change.
    postAs("eva", "conversations/" + group + "/members", "{\"action\": \"remove\", \"uids\": [\"ben\"]}");
    swipeAway(activity, "HR advisor");
    waitFor(() -> !shows(activity, "HR advisor"));
    tapBarButton(activity, "save");
    waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
        && shows(d.getWindow().getDecorView(), "Something went wrong. Please try again.")));
    assertTrue(shows(activity, "Members"));
  }

  @Test
  public void pushedChatMessageShowsInTheChat() throws Exception {
    CoreActivity activity = messenger("ben");
    Bundle data = new Bundle();
    data.putString("tag", "chat");
    data.putString("data", "{\"chatData\": {\"message\": {\"id\": \"p1\", \"conversation\": \"1\", \"from\": \"anna\", \"cdate\": "
        + System.currentTimeMillis() + ", \"message\": \"The photos are online now.\", \"status\": true, \"type\": \"user\"}}}");
    Robolectric.setupService(CoreFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    // The chat list previews it; the chat shows it at its end.
    waitFor(() -> shows(activity, "Anna: The photos are online now."));
    tap(activity, "Anna de Vries");
    waitFor(() -> shows(activity, "The photos are online now.") || SignInTest.scrollDown(activity.getWindow().getDecorView()));
  }

  @Test
  public void aMessageAColleaguePostsShowsInTheOpenChatOverTheSocket() throws Exception {
    // Ben's sockets before this app signs in (the apps of earlier tests in this JVM keep theirs).
    server.Sockets sockets = ((server.Main.Server) backend).sockets;
    int others = sockets.count("ben");
    CoreActivity activity = messenger("ben");
    tap(activity, "Anna de Vries");
    waitFor(() -> showsEarlier(activity, "Yes, it's planned for 08:30.") && sockets.count("ben") > others);
    // Anna posts from her own device; no push comes, the open chat shows it through the socket.
    postAs("anna", "conversations/1/message", "{\"message\": \"The slides are ready.\"}");
    waitFor(() -> shows(activity, "The slides are ready.") || SignInTest.scrollDown(activity.getWindow().getDecorView()));
    // In the background the app closes its socket, and opens it again back in the foreground.
    controller.pause();
    waitFor(() -> sockets.count("ben") == others);
    controller.resume();
    waitFor(() -> sockets.count("ben") > others);
    // Signing out in More > Account closes the socket.
    selectTab(activity, 4);
    tap(activity, "Account");
    waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), "Sign out") != null
        && !((CoreApplication) RuntimeEnvironment.getApplication()).component.appModel.getRefreshMutex().isLocked());
    tap(activity, "Sign out");
    waitFor(() -> sockets.count("ben") == others);
  }

  /** POSTs [json] to [path] on the stub server as [user], who signs in through the server's login and token. */
  static String postAs(String user, String path, String json) throws Exception {
    String base = System.getProperty("magazine.server");
    HttpURLConnection login = (HttpURLConnection) new URL(base + "login?responseType=code&redirectUrl=app%3A%2F%2Fin&user=" + user).openConnection();
    login.setInstanceFollowRedirects(false);
    String code = android.net.Uri.parse(login.getHeaderField("Location")).getQueryParameter("code");
    String token = new org.json.JSONObject(post(base + "token", null, "{\"grant_type\": \"authorization_code\", \"code\": \"" + code + "\"}")).getString("token");
    return post(base + path, token, json);
  }

  static String post(String url, String token, String json) throws Exception {
    HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    if (token != null) post.setRequestProperty("x-iz-auth-token-user", token);
    post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
    try (InputStream in = post.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void creatingAGroupWithTwoColleaguesReachesTheServer() throws Exception {
    CoreActivity activity = messenger("ben");
    tapBarButton(activity, "New conversation");
    waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), "New group") != null);
    tap(activity, "New group");
    // The group's participants screen opens in place of the picker; two colleagues are found and picked.
    waitFor(() -> shown(activity, "NewGroupConversationParticipantsFragment") != null);
    SearchView search = (SearchView) find(shown(activity, "NewGroupConversationParticipantsFragment"), v -> v instanceof SearchView);
    for (String name : new String[] {"Chloé Martin", "Finn Bakker"}) {
      search.setQuery(name.split(" ")[0], true);
      waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), name) != null);
      tap(activity, name);
      // Picking a colleague clears the search field (the tap lands on the next turn of the main thread): type after it.
      waitFor(() -> search.getQuery().length() == 0);
    }
    // The bar's forward button leads to the properties screen: a name, then create.
    waitFor(() -> forward(shown(activity, "NewGroupConversationParticipantsFragment")));
    waitFor(() -> editText(shown(activity, "NewGroupConversationPropertiesFragment")) != null);
    editText(shown(activity, "NewGroupConversationPropertiesFragment")).setText("Thesis group");
    waitFor(() -> forward(shown(activity, "NewGroupConversationPropertiesFragment")));
    // The server holds the group with both (its members come before its name).
    waitFor(() -> serverHolds("conversations", "Thesis group"));
    String json = serverGet("conversations");
    String group = json.substring(json.lastIndexOf("\"members\"", json.indexOf("Thesis group")), json.indexOf("Thesis group"));
    assertTrue(group, group.contains("\"chloe\"") && group.contains("\"finn\""));
  }

  /** The view of the shown fragment of class [name], or null. */
  static View shown(CoreActivity activity, String name) {
    return shown(activity.getSupportFragmentManager(), name);
  }

  static View shown(androidx.fragment.app.FragmentManager fm, String name) {
    for (androidx.fragment.app.Fragment f : fm.getFragments()) {
      if (f.getClass().getSimpleName().equals(name) && f.getView() != null && f.getView().isShown()) return f.getView();
      View found = shown(f.getChildFragmentManager(), name);
      if (found != null) return found;
    }
    return null;
  }

  /** Taps the forward button of the wizard bar in [screen], if it shows one. */
  static boolean forward(View screen) {
    View bar = screen == null ? null : find(screen, v -> v instanceof androidx.appcompat.widget.Toolbar);
    if (bar == null || !((androidx.appcompat.widget.Toolbar) bar).getMenu().hasVisibleItems()) return false;
    return ((androidx.appcompat.widget.Toolbar) bar).getMenu().performIdentifierAction(android.view.Menu.NONE, 0);
  }

  @Test
  public void addingAMemberToAGroupReachesTheServer() throws Exception {
    CoreActivity activity = messenger("ben");
    waitFor(() -> shows(activity, "Poster session"));
    tap(activity, "Poster session");
    tapBarButton(activity, "conversation settings");
    waitFor(() -> shows(activity, "Members"));
    tapBarButton(activity, "add members");
    waitFor(() -> find(activity.getWindow().getDecorView(), v -> v instanceof SearchView && v.isShown()) != null);
    SearchView search = (SearchView) find(activity.getWindow().getDecorView(), v -> v instanceof SearchView && v.isShown());
    search.setQuery("Finn", true);
    waitFor(() -> SignInTest.find(activity.getWindow().getDecorView(), "Finn Bakker") != null);
    tap(activity, "Finn Bakker");
    // The search clears and the list shows the members, now with Finn.
    waitFor(() -> search.getQuery().length() == 0 && SignInTest.find(activity.getWindow().getDecorView(), "Finn Bakker") != null);
    activity.getOnBackPressedDispatcher().onBackPressed();
    waitFor(() -> shows(activity, "Members"));
    tapBarButton(activity, "save");
    waitFor(() -> serverHolds("conversations", "\"members\":[\"ben\",\"eva\",\"finn\"]"));
  }
}
