/*
 * Lists the special channels, each with the key its definition copies.
 */
package app.feed.model;

public enum SpecialChannelType {

  BOOKMARKS("bookmarks_channel"),
  SEARCH("search_channel");

  public final String key;

  private SpecialChannelType(String key) {
    this.key = key;
  }
}
