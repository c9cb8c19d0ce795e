/*
 * Insert that creates a ChannelGridInsert cell and chooses the screen context for it. It uses the
 * parent channel named by its params when one loads, and falls back to its own context or the root
 * context otherwise.
 */
package app.insert.channels;

import app.util.CoroutineUtils;
import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.grid.CellItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GridInsertItem extends Insert {

    @Override
    public CellItem createStyle() {
        // Blocks until ChannelsParentLoader resolves the parent channel; a null result means no
        // parent channel was found.
        ScreenContext screenContext = (ChannelContext) CoroutineUtils.runBlocking(EmptyCoroutineContext.INSTANCE, new ChannelsParentLoader(this, null), 0, null);
        if (screenContext == null) {
            // With no parent, a root-context insert uses the root context directly.
            if (isRootContext()) {
                screenContext = this.context.getRootContext();
            } else {
                ScreenContext ownContext = this.context;
                ChannelContext channelContext = ownContext instanceof ChannelContext ? (ChannelContext) ownContext : null;
                // Otherwise a channel context is kept as is, and any other kind of screen context
                // is replaced by its root context.
                screenContext = channelContext != null ? channelContext : ownContext.getRootContext();
            }
        }
        // The insert's description becomes both the cell's data map and its extras.
        return new ChannelGridInsert(screenContext, this, getDescription());
    }

    /** The insert params, which name the "parent" channel selector. */
    public final Map<String, Object> getConfig() {
        return getDescription();
    }

    /** Whether the parent selector is looked up in the root context ({@link #usesRootContext()}). */
    public final boolean getUsesRootParent() {
        return usesRootContext();
    }

    /** The same as {@link #usesRootContext()}. */
    public final boolean isRootContext() {
        return usesRootContext();
    }

    public GridInsertItem(Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(map, screenContext);
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
