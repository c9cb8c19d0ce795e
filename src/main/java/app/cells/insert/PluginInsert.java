/*
 * Insert that pairs a Plugin with its cell type and turns into an InsertCell, whose view model
 * shows the plugin inline only for the PLUGIN type.
 */
package app.cells.insert;

import app.article.context.ScreenContext;
import app.cell.insert.CellType;
import app.cell.insert.Insert;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.plugin2.Plugin;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PluginInsert extends Insert {
    public final Plugin plugin;
    public final CellType insertType;

    /* Creates the cell item for this insert */
    @Override
    public CellItem createStyle() {
        // The params sub-map of the raw data becomes the cell's map.
        return new InsertCell(this, context, JsonMapKt.getJsonAt(data, "params", false, 2).cast(Map.class, true));
    }

    public PluginInsert(Plugin plugin2, CellType cellType, Map<String, ? extends Object> map, ScreenContext viewModel) {
        super(map, viewModel);
        Intrinsics.checkNotNullParameter(plugin2, "plugin");
        Intrinsics.checkNotNullParameter(cellType, "type");
        Intrinsics.checkNotNullParameter(map, "data");
        // The checks come after super because the superclass call must be first.
        Intrinsics.checkNotNullParameter(viewModel, "context");
        this.plugin = plugin2;
        this.insertType = cellType;
    }
}
