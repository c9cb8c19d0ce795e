/*
 * Style item for image inserts that reports IMAGE_CELL_ITEM as its component type and passes the
 * screen context and data map straight to StyleBase.
 */
package app.cells.image;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCellItem extends StyleBase {
    public final ComponentType cellType = ComponentType.IMAGE_CELL_ITEM;

    public ImageCellItem(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.cellType;
    }
}
