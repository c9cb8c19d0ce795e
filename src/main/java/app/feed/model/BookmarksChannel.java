/*
 * Describes the bookmarks channel and turns it into a ChannelJson built from fixed values plus the
 * key "bookmarks_channel" taken from its type.
 */
package app.feed.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

public final class BookmarksChannel extends ChannelDefinition {

  @Override
  public ChannelJson toChannelJson() {
    return new ChannelJson(
        1L,
        Integer.valueOf(0),
        "bookmarks",
        "Bookmarks",
        key,
        null,
        null,
        null,
        null
    );
  }

  public BookmarksChannel() {
    super(SpecialChannelType.BOOKMARKS);
  }
}
