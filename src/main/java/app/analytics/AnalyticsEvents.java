package app.analytics;

import app.article2.Article2;
import app.article2.Comment2;
import app.util.CoroutineUtils;
import app.engine.inserts.forms.QuizInsert;
import app.engine.inserts.forms.SurveyInsert;
import app.json.JsonSerializer;
import app.ui.AppUtils;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/** Utility class to handle page view, engagement and custom analytics events. */
public final class AnalyticsEvents {
  /**
   * Single shared instance. The class keeps no state, so each builder depends only on its
   * arguments and the clock.
   */
  public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();

  /** Constructs a comment created data event. */
  public static AnalyticsEventData createCommentEvent(
      String message,
      List<? extends Map<String, ? extends Object>> entities,
      String username,
      Article2 article,
      Comment2 parentComment) {
    // article must be non-null. parentComment may be null, and then extra holds only the author
    // name with no parent_id.
    String commentMsgType = "comment";

    // tz is the default zone's offset in whole minutes with the sign flipped, and daylight saving
    // applies for the current instant. For example, UTC+2 is 7,200,000 ms, which is 120 minutes,
    // giving -120; UTC-5 gives 300.
    Map<String, Object> commentEvent = MapsKt.mutableMapOf(
        new Pair<String, Object>("cdate", System.currentTimeMillis()),
        new Pair<String, Object>(
            "tz",
            (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000) * -1),
        new Pair<String, Object>("deployType", "production"),
        new Pair<String, Object>("msgtype", commentMsgType),
        new Pair<String, Object>("online", "{online}"),
        new Pair<String, Object>("msg", message),
        new Pair<String, Object>("item", article.getId()),
        new Pair<String, Object>(
            "extra",
            parentComment != null
                ? MapsKt.mapOf(
                    new Pair<String, Object>("author_name", username),
                    new Pair<String, Object>("parent_id", parentComment.getId()))
                : CoroutineUtils.mapOf(new Pair<>("author_name", username))));

    // A null entity list and an empty one both leave the meta key out.
    if (entities != null && !entities.isEmpty()) {
      commentEvent.put("meta",
          CoroutineUtils.mapOf(new Pair<>("entities", entities)));
    }

    // Defaults bit 1 is set, so the id is always 0, and the insert statement turns 0 into NULL.
    return new AnalyticsEventData(0L, AppUtils.toJsonMap(commentEvent), 1);
  }

  /** Constructs an edit comment data event. */
  public static AnalyticsEventData editCommentEvent(
      String message,
      List<? extends Map<String, ? extends Object>> entities,
      Comment2 comment,
      String username,
      Article2 article,
      Comment2 parentComment) {
    // This has the same shape as createCommentEvent, plus the edited comment's id under comment.
    // comment and article must be non-null.
    String editCommentMsgType = "editComment";

    // tz is computed as in createCommentEvent.
    Map<String, Object> editCommentEvent = MapsKt.mutableMapOf(
        new Pair<String, Object>("cdate", System.currentTimeMillis()),
        new Pair<String, Object>(
            "tz",
            (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000) * -1),
        new Pair<String, Object>("deployType", "production"),
        new Pair<String, Object>("msgtype", editCommentMsgType),
        new Pair<String, Object>("online", "{online}"),
        new Pair<String, Object>("msg", message),
        new Pair<String, Object>("comment", comment.getId()),
        new Pair<String, Object>("item", article.getId()),
        new Pair<String, Object>(
            "extra",
            parentComment != null
                ? MapsKt.mapOf(
                    new Pair<String, Object>("author_name", username),
                    new Pair<String, Object>("parent_id", parentComment.getId()))
                : CoroutineUtils.mapOf(new Pair<>("author_name", username))));

    if (entities != null && !entities.isEmpty()) {
      editCommentEvent.put("meta",
          CoroutineUtils.mapOf(new Pair<>("entities", entities)));
    }

    return new AnalyticsEventData(0L, AppUtils.toJsonMap(editCommentEvent), 1);
  }

  /** Constructs a delete comment data event. */
  public static AnalyticsEventData deleteCommentEvent(
      AnalyticsEvents events, Comment2 comment, Article2 article, String msgType, int defaults) {
    // The passed message type is not used; bit 4 of defaults selects the default one.
    String deleteMsgType = (defaults & 4) != 0 ? "deleteComment" : null;
    // With bit 4 clear, msgType is null and buildEvent writes the text null as the message type.
    // The ids are written without quotes.
    return events.buildEvent(
        StringsKt.trimIndent(
            "\n"
                + "      \"comment\": "
                + comment.getId()
                + ",\n"
                + "      \"item\": "
                + article.getId()
                + "\n"
                + "    "),
        deleteMsgType);
  }

  /**
   * Constructs a custom engagement event with the given message type.
   *
   * @param msgType The message type of the given event.
   * @return An analytics event data object with the given message type.
   */
  public static AnalyticsEventData buildEvent(String body, String msgType) {
    // The JSON is built as text. msgType goes between quotes and body goes in as is, and neither
    // is escaped. body must be one or more JSON members with no leading or trailing comma, because
    // the comma after online is always written. prependIndent indents each body line by four
    // spaces. trimIndent then drops the blank first and last lines and the two spaces every line
    // shares, so the result starts with {.
    return new AnalyticsEventData(
        0L,
        StringsKt.trimIndent(
            "\n"
                + "  {\n"
                + "    \"cdate\": "
                + System.currentTimeMillis()
                + ",\n"
                + "    \"tz\": "
                + ((TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000) * -1)
                + ",\n"
                + "    \"deployType\": "
                + "\"production\""
                + ",\n"
                + "    \"msgtype\": \""
                + msgType
                + "\",\n"
                + "    \"online\": \"{online}\",\n"
                + StringsKt.prependIndent(body, "    ")
                + "\n"
                + "  }\n"),
        1);
  }

  /** Constructs and analytics event data object with a page view event message type. */
  public static AnalyticsEventData pageViewEvent(PageViewEvent event) {
    String msgType = "page_view";
    // Without data, only pageType is sent. With data, contentId and contentType are both added.
    Map<String, Object> data = MapsKt.mutableMapOf(
        new Pair<String, Object>(
            "pageType",
            event.type.value));
    PageViewEventData eventData = event.data;
    if (eventData != null) {
      data.put(
          "contentId",
          eventData.contentId);
      data.put(
          "contentType",
          eventData.contentType.value);
    }
    // The map is wrapped as the data member of the body.
    return buildEvent(
        "\"data\": " + AppUtils.toJsonMap(data),
        msgType);
  }

  /**
   * Constructs a set user preference event data object
   *
   * @param key The key to set in user preferences.
   * @param jsonValue The value to set in user preferences.
   * @return A set preference event data object.
   */
  public static AnalyticsEventData setPreferenceEvent(String key, String jsonValue) {
    String msgType = "userPreferences";
    // jsonValue goes in raw, so it must already be JSON text. For example, key theme with "dark"
    // (quotes included) gives {"#set": { "theme": "dark" } }. key is placed between quotes without
    // escaping.
    String data =
        "\"data\": "
            + JsonSerializer.toJson(
                "{\"#set\": { \"" + key + "\": " + jsonValue + " } }");
    return buildEvent(data, msgType);
  }

  /**
   * Constructs a set user preference event data object
   *
   * @param key The key to set in user preferences.
   * @param value The boolean value to set in user preferences.
   * @return A set preference event data object.
   */
  public static AnalyticsEventData setBooleanPreferenceEvent(String key, boolean value) {
    String msgType = "userPreferences";
    // Java prints the boolean as true or false, which are JSON literals, so no quoting is needed.
    String data =
        "\"data\": " + JsonSerializer.toJson(
            "{\"#set\": { \"" + key + "\": " + value + " } }");
    return buildEvent(data, msgType);
  }

  /**
   * Constructs an unset user preference event data object.
   *
   * @param key The key to unset in user preferences.
   * @return An unset preference event data object.
   */
  public static AnalyticsEventData unsetPreferenceEvent(String key) {
    String msgType = "userPreferences";
    // The key is wrapped in an array under #unset, without escaping.
    String data =
        "\"data\": " + JsonSerializer.toJson(
            "{\"#unset\": [ \"" + key + "\" ] }");
    return buildEvent(data, msgType);
  }

  /** Constructs a submit form data event object with the given survey, submitted responses. */
  public static AnalyticsEventData submitFormEvent(
      AnalyticsEvents events,
      SurveyInsert surveyInsert,
      List<Map<String, Object>> responses,
      String msgType,
      int defaults) {
    // The passed message type is not used; bit 4 of defaults selects the default one.
    String formMsgType = (defaults & 4) != 0 ? "form" : null;
    // responses is serialised by AppUtils.toJson, and the survey id is written without quotes.
    // With bit 4 clear, the type is the text null, as in deleteCommentEvent.
    return events.buildEvent(
        StringsKt.trimIndent(
            "\n"
                + "      \"formId\": "
                + surveyInsert.id
                + ",\n"
                + "       \"responses\": "
                + AppUtils.toJson(responses)
                + "\n"
                + "    "),
        formMsgType);
  }

  /** Constructs an article engagement data event of the given event type. */
  public static AnalyticsEventData articleEvent(
      AnalyticsEvents events, String eventType, Article2 article2, String msgType, int defaults) {
    // The passed message type is not used; bit 4 of defaults selects the default one.
    String ev = (defaults & 4) != 0 ? "event" : null;
    // A channel id of -1 leaves out collection and collection_type. Any other value adds both,
    // naming that channel.
    String insert =
        "\n" +
            "      \"type\": \"" + eventType + "\",\n" +
            "      \"item\": " + article2.getId() + ",\n" +
            "      \"source\": " + article2.getSourceId() + ",\n" +
            "      \"item_type\": \"platform_article\",\n" +
            "      \"source_type\": \"platform_source\"" +
            (article2.getChannelId() == -1L ? "" : ",") + "\n" +
            "      " + (article2.getChannelId() == -1L ? "" : StringsKt.trimIndent("\n" +
            "        \"collection\": " + article2.getChannelId() + ",\n" +
            "        \"collection_type\": \"platform_channel\"\n" +
            "      ")) + "\n" +
            "    ";
    return events.buildEvent(StringsKt.trimIndent(insert), ev);
  }

  /** Constructs a submit quiz data event object with the given quiz, submitted responses. */
  public static AnalyticsEventData quizSubmitEvent(
      AnalyticsEvents events,
      QuizInsert quizInsert,
      List<Map<String, Object>> responses,
      boolean publicOptIn,
      String msgType,
      int defaults) {
    // The passed message type is not used; bit 8 of defaults selects the default one.
    String formMsgType = (defaults & 8) != 0 ? "form" : null;
    // This builder checks bit 8, not 4. publicOptIn is printed as the literal true or false.
    return events.buildEvent(
        StringsKt.trimIndent(
            "\n"
                + "      \"formId\": "
                + quizInsert.id
                + ",\n"
                + "      \"publicOptIn\": "
                + publicOptIn
                + ",\n"
                + "      \"responses\": "
                + AppUtils.toJson(responses)
                + "\n"
                + "    "),
        formMsgType);
  }

  /** Constructs a conversation last seen data event. */
  public static AnalyticsEventData conversationLastSeenEvent(
      AnalyticsEvents events, String conversationId, String date, String msgType, int defaults) {
    // The passed message type is not used; bit 4 of defaults selects the default one.
    String lastSeenMsgType = (defaults & 4) != 0 ? "updateConversationLastSeenMsg" : null;
    // Unlike the other bodies, this one nests its fields in a data object. conversationId and date
    // go between quotes without escaping.
    return events.buildEvent(
        StringsKt.trimIndent(
            "\n"
                + "      \"data\": {\n"
                + "        \"conversationId\": \""
                + conversationId
                + "\",\n"
                + "        \"lastSeenMsgDate\": \""
                + date
                + "\"\n"
                + "      }\n"
                + "    "),
        lastSeenMsgType);
  }
}
