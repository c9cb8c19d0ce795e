/*
 * Configures a channels grid. The constructor resolves the layout type, edge padding and gaps from
 * the style once, falling back to channels-grid dimensions from the spacing table. The channel
 * empty-state texts and icon are kept behind lazy values. Thumbnail style and minimum column width
 * are instead read from the style on every call. EmptyStateLayout derives left, top and right
 * padding from getEdgePadding, so overriding it here makes those sides inherit the channels
 * padding when their own style keys are unset.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.channel.cell.CellStyle;
import app.grid.LayoutType;
import app.ui.style.ComponentType;
import app.ui.style.DimensionKey;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class ChannelsGridLayout extends EmptyStateLayout {
    /**
     * Minimum column width used when MINIMUM_WIDTH_FOR_COLUMN is absent; EmptyStateLayout uses 300
     * instead.
     */
    private final float EMPTY_CHANNEL_MIN_COLUMN_WIDTH = 150.0f;
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final ComponentType componentType;
    public final LayoutType layoutType;
    public final float edgePadding;
    public final float verticalGap;
    public final float horizontalGap;

    public ChannelsGridLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        // The title uses index 1 and the message uses index 0 of ChannelsTextProvider.
        this.errorTitle = CoroutineUtils.lazy(new ChannelsTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new ChannelsTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(ChannelsIconProvider.INSTANCE);
        this.componentType = ComponentType.CHANNELS_GRID;
        String resolveString = resolveString(StyleKey.GRID_LAYOUT_TYPE);
        LayoutType layoutType = null;
        if (resolveString != null) {
            LayoutType[] values = LayoutType.values();
            int i2 = 0;
            // Scans the first seven LayoutType values in declaration order and takes the first
            // whose key equals the style string; a missing string or no match leaves layoutType
            // null.
            while (true) {
                if (i2 >= 7) {
                    break;
                }
                LayoutType layoutType2 = values[i2];
                if (Intrinsics.areEqual(layoutType2.getKey(), resolveString)) {
                    layoutType = layoutType2;
                    break;
                }
                i2++;
            }
        }
        // Unknown or missing keys become COLUMNS, the same value the EmptyStateLayout
        // getLayoutType returns.
        LayoutType layoutType3 = layoutType == null ? LayoutType.COLUMNS : layoutType;
        this.layoutType = layoutType3;
        Float resolveFloat = resolveFloat(StyleKey.EDGE_PADDING);
        // A style value wins even when it is 0; only an absent value uses the channels-grid
        // dimension.
        this.edgePadding = resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getDimension(DimensionKey.CHANNELS_GRID_EDGE_PADDING);
        Float resolveFloat2 = resolveFloat(StyleKey.VERTICAL_GAP);
        this.verticalGap = resolveFloat2 != null ? resolveFloat2.floatValue() : getSpacing().getDimension(DimensionKey.CHANNELS_GRID_VERTICAL_GAP);
        Float resolveFloat3 = resolveFloat(StyleKey.HORIZONTAL_GAP);
        this.horizontalGap = resolveFloat3 != null ? resolveFloat3.floatValue() : getSpacing().getDimension(DimensionKey.CHANNELS_GRID_HORIZONTAL_GAP);
    }

    @Override // app.navbar.button.TopBarConfig
    public ComponentType getPreferredPosition() {
        return this.componentType;
    }

    /**
     * Resolves the thumbnail style on every call by comparing the style string with the codes of
     * the first nine CellStyle values; a missing string or no match gives NORMAL.
     */
    public final CellStyle getThumbType() {
        String resolveString = resolveString(StyleKey.CHANNEL_THUMB_TYPE);
        CellStyle cellStyle = null;
        if (resolveString != null) {
            CellStyle[] values = CellStyle.values();
            for (int i2 = 0; i2 < 9; i2++) {
                CellStyle cellStyle2 = values[i2];
                if (Intrinsics.areEqual(cellStyle2.getCode(), resolveString)) {
                    cellStyle = cellStyle2;
                    break;
                }
            }
        }
        return cellStyle == null ? CellStyle.NORMAL : cellStyle;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public float getMinColumnWidth() {
        Float resolveFloat = resolveFloat(StyleKey.MINIMUM_WIDTH_FOR_COLUMN);
        return resolveFloat != null ? resolveFloat.floatValue() : this.EMPTY_CHANNEL_MIN_COLUMN_WIDTH;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public LayoutType getLayoutType() {
        return this.layoutType;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public float getEdgePadding() {
        return this.edgePadding;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public float getHorizontalGap() {
        return this.horizontalGap;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }
}
