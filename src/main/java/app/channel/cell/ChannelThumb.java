/*
 * Base for cells that show a single channel. It keeps the channel's ChannelContext as the cell's
 * context and derives the subtitle from the channel title, localized to that context's language. A
 * badge holder for the channel is built lazily from the context and the cell's style, so the style
 * is requested only on the first getContentModel call and not during construction. Diff checks use
 * the channel id for contents and Channel.isEqual for identity.
 */
package app.channel.cell;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.grid.CellItem;
import app.ui.badge.ContextBadgeHolder;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class ChannelThumb extends CellItem {
    public final ChannelContext item;
    public final Lazy contentModelLazy;

    @Override
    public String getSubtitle() {
        Channel channel = this.item.channel;
        return channel.localizedTitle(this.item.getLanguage());
    }

    public final ContextBadgeHolder getContentModel() {
        return (ContextBadgeHolder) this.contentModelLazy.getValue();
    }

    /** getContentModel under the name the channel card bindings read. */
    public final ContextBadgeHolder getContextBadge() {
        return getContentModel();
    }

    /** The card click, as the channel card bindings forward it: the cell's own click. */
    public final void onItemClicked(android.view.View view) {
        onItemClick(view);
    }

    @Override
    public boolean areContentsSame(CellItem cellItem) {
        if (!(cellItem instanceof ChannelThumb)) {
            return false;
        }
        // Content equality looks only at the channel id, so changes to other channel fields do not
        // count as a content change here.
        return this.item.channel.getId() == ((ChannelThumb) cellItem).item.channel.getId();
    }

    @Override
    public boolean isSameItem(CellItem cellItem) {
        if (!(cellItem instanceof ChannelThumb)) {
            return false;
        }
        // Identity is decided by Channel.isEqual rather than by the id comparison used for
        // contents.
        return this.item.channel.isEqual(((ChannelThumb) cellItem).item.channel);
    }

    @Override
    public ScreenContext getContext() {
        // Returning the channel context lets callers reach the channel without a cast.
        return this.item;
    }

    /** The cell's style map ("style" in its data), which the channel card style is built from. */
    public final Map<String, Object> resolveProperties() {
        return getStyleMap();
    }

    public ChannelThumb(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map, null);
        this.item = channelContext;
        this.contentModelLazy = CoroutineUtils.lazy(new ContentModelFactory());
    }

    private final class ContentModelFactory extends Lambda<ContextBadgeHolder> implements Function0<ContextBadgeHolder> {
        ContentModelFactory() {
            super(0);
        }

        @Override
        public ContextBadgeHolder invoke() {
            return new ContextBadgeHolder(ChannelThumb.this.item, ChannelThumb.this.getStyle());
        }
    }
}
