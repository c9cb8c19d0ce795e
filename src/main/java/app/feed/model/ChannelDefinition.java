/*
 * Base for channels defined by a SpecialChannelType: the constructor copies the type's key and
 * always marks the channel visible, and each subclass supplies its ChannelJson.
 */
package app.feed.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

import kotlin.jvm.internal.Intrinsics;

public abstract class ChannelDefinition {
  public final String key;
  public final boolean visible;

  public ChannelDefinition(SpecialChannelType type) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.key = type.key;
    this.visible = true;
  }

  public abstract ChannelJson toChannelJson();
}
