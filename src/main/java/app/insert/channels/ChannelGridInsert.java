/*
 * Grid cell that shows the channels picked by a named remote-config filter as live thumbnail
 * cells. The filter's raw data feeds a ChannelContextSelector, and GridContextsMapper turns each
 * channel list it emits into thumbnails styled by ChannelGridStyle. The subtitle prefers the
 * insert's title, then the parent channel's summary, then this cell's own context summary.
 */
package app.insert.channels;

import app.util.CoroutineUtils;
import androidx.lifecycle.LiveData;

import app.article.context.ChannelContext;
import app.article.context.ChannelContextSelector;
import app.article.context.ScreenContext;
import app.grid.CellItem;
import app.remoteconfig.ConfigFilter;
import app.ui.style.StyleBase;
import app.ui.AppUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.ortec.sciencrew.R;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGridInsert extends CellItem {
    public final LiveData<List<CellItem>> contexts;
    public final GridInsertItem insert;
    public final int layoutResId;

    public ChannelGridInsert(ScreenContext screenContext, GridInsertItem gridInsertItem, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
        Intrinsics.checkNotNullParameter(gridInsertItem, "insert");
        Map<String, Object> map2 = null;
        this.insert = gridInsertItem;
        // The cast depends on createStyle below returning a ChannelGridStyle.
        ChannelGridStyle channelGridStyle = (ChannelGridStyle) getStyle();
        String filter = channelGridStyle.getFilter();
        ConfigFilter configFilter;
        // A missing filter name or an unknown filter leaves the data null, and the selector then
        // gets an empty map.
        if (!(filter == null || (configFilter = getEventSink().findFilter(filter)) == null)) {
            map2 = configFilter.rawData;
        }
        // The mapped LiveData rebuilds the whole thumbnail list each time the selector emits a new
        // channel list.
        this.contexts = AppUtils.mapLiveData(new ChannelContextSelector(map2 != null ? map2 : MapsKt.emptyMap(), screenContext).channelsLive(), new GridContextsMapper(channelGridStyle));
        this.layoutResId = R.layout.cell_channels_grid_insert;
    }

    @Override
    public boolean isSameItem(CellItem cellItem) {
        Intrinsics.checkNotNullParameter(cellItem, "other");
        // Two cells are the same item when they share the same context instance and have equal
        // extras.
        return (cellItem instanceof ChannelGridInsert) && cellItem.getContext() == this.getContext() && Intrinsics.areEqual(cellItem.getExtras(), this.getExtras());
    }

    @Override
    public boolean areContentsSame(CellItem cellItem) {
        Intrinsics.checkNotNullParameter(cellItem, "other");
        // This uses the same test as isSameItem, so any cell counted as the same item is also
        // treated as having unchanged contents.
        return (cellItem instanceof ChannelGridInsert) && cellItem.getContext() == this.getContext() && Intrinsics.areEqual(cellItem.getExtras(), this.getExtras());
    }

    @Override
    public StyleBase createStyle() {
        return new ChannelGridStyle(this.getContext(), getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutResId;
    }

    @Override
    public String getSubtitle() {
        String title = this.insert.hasTitle();
        if (title == null) {
            // Falls back to the parent channel's title, then to this cell's context title
            ChannelContext channelContext = (ChannelContext) CoroutineUtils.runBlocking(EmptyCoroutineContext.INSTANCE, new ChannelsParentLoader(this.insert, null), 0, null);
            title = channelContext == null ? null : channelContext.getSummary();
            if (title == null) {
                title = this.getContext().getSummary();
            }
        }
        return title;
    }
}
