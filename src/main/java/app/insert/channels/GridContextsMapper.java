package app.insert.channels;

import app.article.context.ChannelContext;
import app.grid.CellItem;
import c.m.a.m;

import java.util.ArrayList;
import java.util.List;

import z.g;
import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

/**
 * Maps channel contexts to thumbnail cells, one per context, in input order. Each cell gets the
 * grid's thumb type and layout type key.
 */
public final class GridContextsMapper extends j implements l<List<ChannelContext>, List<CellItem>> {
    public final ChannelGridStyle gridStyle;

    @Override
    public List<CellItem> i(List<ChannelContext> list) {
        i.e(list, "channelContexts");
        ChannelGridStyle channelGridStyle = this.gridStyle;
        ArrayList<CellItem> arrayList = new ArrayList<>(m.H(list, 10));
        for (ChannelContext channelContext : list) {
            // The nested "style" map passes the grid layout type key down to every thumbnail.
            arrayList.add(channelContext.createThumb(channelGridStyle.getThumbType(), m.y1(new g<>("style", m.y1(new g<>("gridLayoutType", channelGridStyle.layoutType.key))))));
        }
        return arrayList;
    }

    public GridContextsMapper(ChannelGridStyle channelGridStyle) {
        super(1);
        this.gridStyle = channelGridStyle;
    }
}
