/*
 * Fixes the magazine layout to a one-column row list: ROWS layout type, one column, a vertical gap
 * of 1 and no horizontal gap. All four values are set in the constructor and do not depend on the
 * style map.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class RowsScreen extends MagazineLayout {
    public final LayoutType layoutMode;
    public final float scaleFactor;
    public final int spanCount;

    @Override
    public float getVerticalGap() {
        // The constant scale factor of 1 is used directly as the gap between rows.
        return this.scaleFactor;
    }

    @Override
    public float getHorizontalGap() {
        return 0.0F;
    }

    @Override
    public int getMaxColumns() {
        return this.spanCount;
    }

    @Override
    public LayoutType getLayoutType() {
        return this.layoutMode;
    }

    public RowsScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, styleMap);
        Intrinsics.checkNotNullParameter(context, "context");
        this.layoutMode = LayoutType.ROWS;
        this.scaleFactor = (float)1;
        this.spanCount = 1;
    }
}
