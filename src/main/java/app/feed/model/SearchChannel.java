/*
 * Describes the search channel and produces a ChannelJson from fixed values and the key
 * "search_channel" taken from its type.
 */
package app.feed.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

public final class SearchChannel extends ChannelDefinition {

  @Override
  public ChannelJson toChannelJson() {
    return new ChannelJson(
            1L,
            Integer.valueOf(0),
            "Search",
            "Search",
            key,
            null,
            null,
            null,
            null
    );
  }

  public SearchChannel() {
    super(SpecialChannelType.SEARCH);
  }
}
