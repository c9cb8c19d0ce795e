/*
 * Insert for an image cell that keeps an image name and, when asked, builds an ImageInsertCellItem
 * from its params sub-map.
 */
package app.cells.image;

import app.cell.insert.Insert;
import app.grid.CellItem;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePlugin extends Insert {
    public final String imageName;

    /* Creates the cell item for this insert */
    @Override
    public CellItem createStyle() {
        // The params entry of the raw data map is read as a Map and passed on with this insert and
        // its context.
        return new ImageInsertCellItem(this, context, JsonMapKt.getJsonAt(data, "params", false, 2).cast(Map.class, true));
    }

    public ImagePlugin(String str, Map<String, ? extends Object> map, ScreenContext viewModel) {
        super(map, viewModel);
        Intrinsics.checkNotNullParameter(str, "imageName");
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(viewModel, "context");
        this.imageName = str;
    }
}
