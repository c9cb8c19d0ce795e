/*
 * Base layout configuration for grid-like screens that can show an empty state. Each getter
 * resolves a style key and, when the style leaves it unset, falls back to a spacing dimension or a
 * fixed default. Subclasses replace getters such as getEdgePadding, getLayoutType or
 * getErrorMessage. The base methods call these through virtual dispatch, so an override also
 * changes the values derived from it. Empty titles and messages come first from style strings
 * looked up in the layout options, then from the error texts. Inserts and the row count are parsed
 * from raw properties.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.grid.LayoutType;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.navbar.button.TopBarConfig;
import app.ui.style.DimensionKey;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmptyStateLayout extends TopBarConfig {
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;

    public EmptyStateLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        this.errorTitle = CoroutineUtils.lazy(new ErrorTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new ErrorTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(EmptyIconProvider.INSTANCE);
        // The fallback providers receive this before any subclass constructor has run. Their value
        // must not be computed until construction finishes, or a subclass getErrorMessage would
        // read a Lazy field that is still null.
        this.emptyTitle = CoroutineUtils.lazy(new FallbackTextProvider(1, this, context));
        this.emptyMessage = CoroutineUtils.lazy(new FallbackTextProvider(0, this, context));
    }

    public final String getEmptyMessage() {
        return (String) this.emptyMessage.getValue();
    }

    public final String getEmptyTitle() {
        return (String) this.emptyTitle.getValue();
    }

    public final String getFilter() {
        return resolveString(StyleKey.FILTER);
    }

    public float getEdgePadding() {
        Float resolveFloat = resolveFloat(StyleKey.EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getDimension(DimensionKey.GRID_MAGAZINE_EDGE_PADDING);
    }

    /**
     * Left, top and right each default to getEdgePadding, so a subclass override of it also moves
     * these sides. For example, with EDGE_PADDING 12 and TOP_EDGE_PADDING 4, top is 4 while left
     * and right are 12.
     */
    public float getLeftEdgePadding() {
        Float resolveFloat = resolveFloat(StyleKey.LEFT_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    public float getTopEdgePadding() {
        Float resolveFloat = resolveFloat(StyleKey.TOP_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    public float getRightEdgePadding() {
        Float resolveFloat = resolveFloat(StyleKey.RIGHT_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    public float getVerticalGap() {
        Float resolveFloat = resolveFloat(StyleKey.VERTICAL_GAP);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getDimension(DimensionKey.GRID_MAGAZINE_VERTICAL_GAP);
    }

    public float getHorizontalGap() {
        Float resolveFloat = resolveFloat(StyleKey.HORIZONTAL_GAP);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getDimension(DimensionKey.GRID_MAGAZINE_HORIZONTAL_GAP);
    }

    public LayoutType getLayoutType() {
        return LayoutType.COLUMNS;
    }

    public float getMinColumnWidth() {
        Float resolveFloat = resolveFloat(StyleKey.MINIMUM_WIDTH_FOR_COLUMN);
        // With no style value the minimum column width is 300; ChannelsGridLayout lowers this
        // default to 150.
        return resolveFloat != null ? resolveFloat.floatValue() : 300.0F;
    }

    public int getMaxColumns() {
        Integer resolveInteger = resolveInteger(StyleKey.MAXIMUM_NUMBER_OF_COLUMNS);
        // Allows at most four columns unless the style sets MAXIMUM_NUMBER_OF_COLUMNS; the
        // row-style subclasses fix this at 1.
        return resolveInteger != null ? resolveInteger.intValue() : 4;
    }

    // Parses the configured inserts and keeps those whose "condition" holds
    public final List<Insert> getFilteredInserts() {
        Iterable iterable = (List) resolveProperty(StyleKey.INSERTS).cast(List.class, true);
        List list;
        // If the cast gives null, the method returns an empty list rather than null.
        if (iterable == null) {
            list = null;
        } else {
            ArrayList<Insert> parsed = new ArrayList<>();
            for (Map map : (Iterable<Map>) iterable) {
                // Entries that Insert.parse rejects with null are dropped before any condition is
                // checked; the remaining entries keep their order.
                Insert insert = Insert.parse(map, context);
                if (insert != null) {
                    parsed.add(insert);
                }
            }
            list = new ArrayList<>();
            Iterator iterator = parsed.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Insert insert = (Insert) next;
                // Each condition is evaluated with the evaluator of the insert's own context, not
                // the layout's, and only inserts that evaluate true are kept.
                if (insert.context.getConditionEvaluator().evaluate(JsonMapKt.jsonAt(insert.properties, "condition", false, 2))) {
                    list.add(next);
                }
            }
        }
        return list == null ? EmptyList.INSTANCE : list;
    }

    // Looks in "compact" first, then the top-level portrait value, then the style property
    public final int getNumberOfRows() {
        StyleKey styleKey = StyleKey.NUMBER_OF_ROWS;
        Map<String, Object> properties = getProperties();
        JsonValue portraitRows = null;
        int defaultRows = 1;
        Map compact;
        // Without raw properties, both the compact and the top-level lookups are skipped and the
        // style key decides.
        if (properties == null) {
            compact = null;
        } else {
            compact = JsonMapKt.jsonAt(properties, "compact", false, 2).cast(Map.class, true);
        }
        JsonValue jsonAt;
        if (compact != null) {
            jsonAt = JsonMapKt.jsonAt(compact, "portrait.numberOfRows", false, 2);
            if (jsonAt.isNull()) {
                jsonAt = null;
            }
            // A present value ends the search even if asInteger can't read it, so the method
            // returns 1 instead of trying later sources.
            if (jsonAt != null) {
                Integer asInteger = jsonAt.asInteger();
                return asInteger != null ? asInteger.intValue() : defaultRows;
            }
            jsonAt = JsonMapKt.jsonAt(compact, "numberOfRows", false, 2);
            if (jsonAt.isNull()) {
                jsonAt = null;
            }
            // For example, compact numberOfRows 2 with a top-level portrait value of 3 returns 2,
            // because compact is checked first.
            if (jsonAt != null) {
                Integer asInteger = jsonAt.asInteger();
                return asInteger != null ? asInteger.intValue() : defaultRows;
            }
        }
        Map<String, Object> topLevel = getProperties();
        if (topLevel != null) {
            JsonValue portraitValue = JsonMapKt.jsonAt(topLevel, "portrait.numberOfRows", false, 2);
            if (!portraitValue.isNull()) {
                portraitRows = portraitValue;
            }
        }
        if (portraitRows != null) {
            jsonAt = portraitRows;
        } else {
            // The NUMBER_OF_ROWS style property decides only when no portrait value is found; if
            // it isn't an integer, the result is 1.
            jsonAt = resolveProperty(styleKey);
        }
        Integer asInteger = jsonAt.asInteger();
        return asInteger != null ? asInteger.intValue() : defaultRows;
    }

    public boolean isShowScrollIndicator() {
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // The base default hides the scroll indicator; the magazine, bookmarks, notifications and
        // rows layouts default it to shown.
        return resolveBoolean != null ? resolveBoolean.booleanValue() : false;
    }

    public boolean isFullWidth() {
        return false;
    }

    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }

    public final boolean shouldOmitEdgePaddingForSingleColumn() {
        Boolean resolveBoolean = resolveBoolean(StyleKey.OMIT_EDGE_PADDING_FOR_SINGLE_COLUMN);
        // Defaults to true when the style leaves the key unset.
        return resolveBoolean != null ? resolveBoolean.booleanValue() : true;
    }
}
