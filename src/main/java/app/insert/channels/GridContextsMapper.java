/*
 * Maps each list of channel contexts from the selector to one thumbnail cell per channel, in the
 * same order. Every thumbnail takes the grid's thumb type and the grid's layout type key.
 */
package app.insert.channels;

import app.article.context.ChannelContext;
import app.grid.CellItem;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridContextsMapper extends Lambda<List<CellItem>> implements Function1<List<ChannelContext>, List<CellItem>> {
    public final ChannelGridStyle gridStyle;

    @Override
    public List<CellItem> invoke(List<ChannelContext> list) {
        Intrinsics.checkNotNullParameter(list, "channelContexts");
        ChannelGridStyle channelGridStyle = this.gridStyle;
        // The list is sized to the input's length; Kotlin uses 10 only for an input that is not a
        // collection.
        ArrayList<CellItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChannelContext channelContext : list) {
            // Each thumbnail gets {"style": {"gridLayoutType": key}}, so it follows the grid's
            // layout type instead of its own style.
            arrayList.add(channelContext.createThumb(channelGridStyle.getThumbType(), MapsKt.mapOf(new Pair<>("style", MapsKt.mapOf(new Pair<>("gridLayoutType", channelGridStyle.layoutType.getKey()))))));
        }
        return arrayList;
    }

    public GridContextsMapper(ChannelGridStyle channelGridStyle) {
        super(1);
        this.gridStyle = channelGridStyle;
    }
}
