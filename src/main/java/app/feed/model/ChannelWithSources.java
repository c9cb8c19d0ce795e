/*
 * Builds a channel by copying a filtered channel's fields into the superclass, then adds the
 * origin channel context and a sources list.
 */
package app.feed.model;

import app.article.context.ChannelContext;
import app.article2.Channel;
import app.article2.Source;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Channel} copied from a filtered channel, together with the context of its
 * origin channel and its sources.
 */
public final class ChannelWithSources extends Channel {

  public final ChannelContext originChannelContext;

  public final List<Source> sources;

  public ChannelWithSources(
      Channel filteredChannel,
      ChannelContext originChannelContext,
      List<Source> list) {

    // Java runs this super call before the checks below, so a null filteredChannel fails on getId
    // rather than at its named check; the eighth argument is fixed at 0 and the last at null
    // instead of being copied.
    super(
        filteredChannel.getId(),
        filteredChannel.getCategory(),
        filteredChannel.getType(),
        filteredChannel.getInfo(),
        filteredChannel.getTitle(),
        filteredChannel.getRoot(),
        filteredChannel.getSort(),
        0,
        filteredChannel.getChecksum(),
        filteredChannel.getEventStart(),
        filteredChannel.getEventEnd(),
        null);

    Intrinsics.checkNotNullParameter(filteredChannel, "filteredChannel");
    Intrinsics.checkNotNullParameter(originChannelContext, "originChannelContext");
    Intrinsics.checkNotNullParameter(list, "sources");
    this.originChannelContext = originChannelContext;
    this.sources = list;
  }
}
