/*
 * Defers building a SectionHeaderCard. It keeps the channel context and map and creates a new card
 * on each invoke, so wrapping it in a lazy, as SectionChannelThumb does, limits it to a single
 * card.
 */
package app.channel.cell;

import app.article.context.ChannelContext;
import app.feed.cards.SectionHeaderCard;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SectionHeaderFactory extends Lambda<SectionHeaderCard> implements Function0<SectionHeaderCard> {
    public final ChannelContext context;
    public final Map<String, Object> map;

    @Override
    public SectionHeaderCard invoke() {
        return new SectionHeaderCard(context, map);
    }

    public SectionHeaderFactory(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(0);
        this.context = channelContext;
        this.map = (Map<String, Object>) map;
    }
}
