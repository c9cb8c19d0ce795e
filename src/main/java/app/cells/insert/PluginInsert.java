package app.cells.insert;

import app.article.context.ScreenContext;
import app.cell.insert.CellType;
import app.cell.insert.Insert;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.plugin2.Plugin;

import java.util.Map;

import z.u.c.i;

/**
 * Insert that hosts a plugin; insertType decides whether the plugin is shown inline in InsertCell.
 */
public final class PluginInsert extends Insert {
    public final Plugin plugin;
    public final CellType insertType;

    /* Creates the cell item for this insert */
    @Override
    public CellItem createStyle() {
        // The cell is built from the "params" map inside this insert's data.
        return new InsertCell(this, context, JsonMapKt.getJsonAt(data, "params", false, 2).cast(Map.class, true));
    }

    /**
     * Both plugin and type are kept as given; the type is read later by InsertCell.
     */
    public PluginInsert(Plugin plugin2, CellType cellType, Map<String, ? extends Object> map, ScreenContext viewModel) {
        super(map, viewModel);
        i.e(plugin2, "plugin");
        i.e(cellType, "type");
        i.e(map, "data");
        i.e(viewModel, "context");
        this.plugin = plugin2;
        this.insertType = cellType;
    }
}
