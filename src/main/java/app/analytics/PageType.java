/*
 * Kinds of pages a view is reported for; each constant's value is written as pageType in a page
 * view event's JSON.
 */
package app.analytics;

public enum PageType {
  INDEX("index"),
  MAGAZINE("magazine"),
  ARTICLE_LIST("articleList"),
  ARTICLE_DETAIL("articleDetail"),
  SETTINGS("settings"),
  MESSENGER("messenger"),
  CONVERSATION("conversation"),
  SEARCH("search"),
  PLUGIN("plugin"),
  WEB("web"),
  PEOPLE_FINDER("obvaVex"),
  PROFILE("profile"),
  NOTIFICATION_CENTER("notificationCenter"),
  SURVEY("survey"),
  QUIZ("quiz"),
  COMMENTS("comments");

  PageType(String value) {
    this.value = value;
  }

  public final String value;
}
