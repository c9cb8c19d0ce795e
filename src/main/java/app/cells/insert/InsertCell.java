/*
 * Grid cell for a PluginInsert: it looks up the empty-state error texts, defers creating the empty
 * icon, and builds a PluginViewModel that gets the plugin inline only for PLUGIN-type inserts.
 * List diffing treats two cells as the same item when plugin and loading state match, and as
 * unchanged when the plugin URLs match.
 */
package app.cells.insert;

import app.article.context.ScreenContext;
import app.cell.insert.CellType;
import app.cell.insert.InsertBase;
import app.grid.CellItem;
import app.i18n.StringKey;
import app.plugin2.ContainerType;
import app.plugin2.Plugin;
import app.plugin2.PluginViewModel;

import kotlin.LazyKt;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class InsertCell extends InsertBase {
    public final PluginInsert pluginInsert;
    public final String errorTitle;
    public final String errorMessage;
    public final Lazy emptyIcon;
    public final PluginViewModel content;
    public final int layoutId;
    public final int viewType;

    public InsertCell(PluginInsert pluginInsert2, ScreenContext context, Map<String, ? extends Object> map) {
        super(pluginInsert2, context, map);
        Intrinsics.checkNotNullParameter(pluginInsert2, "pluginInsert");
        Intrinsics.checkNotNullParameter(context, "context");
        this.pluginInsert = pluginInsert2;
        this.errorTitle = context.getLayoutOptions().b(StringKey.EMPTY_ERROR_TITLE);
        this.errorMessage = context.getLayoutOptions().b(StringKey.EMPTY_ERROR_MESSAGE);
        // The icon resource is created on first access of emptyIcon and reused after that.
        this.emptyIcon = LazyKt.lazy(EmptyIconProvider.INSTANCE);
        // Only plugin inserts are shown inline
        Plugin plugin = (pluginInsert2.insertType == CellType.PLUGIN) ? pluginInsert2.plugin : null;
        // Non-plugin types get a null plugin and a null container type.
        ContainerType containerType = plugin != null ? ContainerType.INLINE : null;
        this.content = new PluginViewModel(context, map, plugin, containerType);
        this.layoutId = com.ortec.sciencrew.R.layout.cell_plugin_insert;
        // viewType holds the plugin's column span, taken whatever the insert type, and is what
        // getSpanSize returns; getViewType returns layoutId.
        this.viewType = pluginInsert2.plugin.getColumnSpan();
    }

    @Override
    public boolean isSameItem(CellItem nuItem) {
        Intrinsics.checkNotNullParameter(nuItem, "other");
        if (!(nuItem instanceof InsertCell)) {
            return false;
        }
        // Both the plugin and the current loading value must match, so a cell whose plugin has
        // started loading counts as a different item from its earlier snapshot.
        return Intrinsics.areEqual(this.pluginInsert.plugin, ((InsertCell) nuItem).pluginInsert.plugin) && Intrinsics.areEqual(this.content.isLoading.getValue(), ((InsertCell) nuItem).content.isLoading.getValue());
    }

    @Override
    public boolean areContentsSame(CellItem nuCell) {
        Intrinsics.checkNotNullParameter(nuCell, "other");
        if (!(nuCell instanceof InsertCell)) {
            return false;
        }
        return Intrinsics.areEqual(this.pluginInsert.plugin.getUrl(), ((InsertCell) nuCell).pluginInsert.plugin.getUrl());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public int getSpanSize() {
        return this.viewType;
    }
}
