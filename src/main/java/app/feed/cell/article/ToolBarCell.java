/*
 * Defines the article cell with tool bars. It parses four item lists (byline left and right,
 * bottom bar left and right) from style keys into ActionTypes. Each list has its own default when
 * the key is absent. It answers per-item casing and text-style lookups for the AUTHOR, SOURCE and
 * DATE items, maps the tool-bar icon color to the text color, and exposes several style values
 * under the names the card bindings read.
 */
package app.feed.cell.article;

import app.ui.style.IconType;
import app.article.context.ScreenContext;
import app.feed.cell.action.ActionType;
import app.json.JsonMapKt;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Theme;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolBarCell extends BaseArticleCell {
    /**
     * Fixed in the constructor to "byline", "media", "title", "body", in that order.
     */
    public final List<String> sectionCodes;
    /** The media type icon over the cell image, as the article cell binding reads it. */
    public final IconType icon = mediaType;
    /** The same icon under the name the article card binding (ArticleCardBinding2) reads. */
    public final IconType logoIcon = mediaType;

    @Nullable
    public final List<ActionType> parseItemTypes(@NotNull StyleKey property) {
        List<ActionType> items = null;

        try {
            // Same two-pass parsing as getMetaFields: string codes first, then maps with a "type"
            // entry if that throws.
            Iterable codes = this.resolveList(property);
            if (codes != null) {
                ArrayList<ActionType> parsed = new ArrayList<>();
                for (Object element : codes) {
                    String code = (String)element;
                    ActionType type = null;
                    for (ActionType candidate : ActionType.values()) {
                        // Matches on each ActionType's code; the first equal code wins, and
                        // unknown codes are dropped.
                        if (Intrinsics.areEqual(candidate.code, code)) {
                            type = candidate;
                            break;
                        }
                    }
                    if (type != null) {
                        parsed.add(type);
                    }
                }

                // A present key whose codes all fail to match gives an empty list, not null, so
                // the getters' defaults do not apply.
                items = parsed;
            }
        } catch (Throwable e) {
            // Entries given as maps: read the code from their "type" entry.
            List list = (List)this.resolveProperty(property).getAs(List.class, true);
            if (list != null) {
                items = new ArrayList<>();
                for (Object element : list) {
                    // A list element that is not a Map throws ClassCastException out of this
                    // method.
                    String code = (String)JsonMapKt.getJsonAt((Map)element, "type", false, 2).getAs(String.class, true);
                    ActionType type = null;
                    if (code != null) {
                        for (ActionType candidate : ActionType.values()) {
                            if (Intrinsics.areEqual(candidate.code, code)) {
                                type = candidate;
                                break;
                            }
                        }
                    }
                    if (type != null) {
                        items.add(type);
                    }
                }
            }
        }

        // Null only when neither read finds a list, which is the signal for the defaults below.
        return items;
    }

    @NotNull
    public List<ActionType> getLeftItems() {
        List<ActionType> items = this.parseItemTypes(StyleKey.BYLINE_LEFT_ITEMS);
        // Defaults to [SOURCE] when the key is absent.
        return items == null ? CollectionsKt.listOf(ActionType.SOURCE) : items;
    }

    @NotNull
    public List<ActionType> getRightItems() {
        List<ActionType> items = this.parseItemTypes(StyleKey.BYLINE_RIGHT_ITEMS);
        if (items == null) {
            Boolean showLargeDate = this.resolveBoolean(StyleKey.SHOW_LARGE_DATE);
            // SHOW_LARGE_DATE true gives [AUTHOR]; false or unset gives [DATE].
            items = CollectionsKt.listOf((showLargeDate == null ? false : showLargeDate) ? ActionType.AUTHOR : ActionType.DATE);
        }
        return items;
    }

    @NotNull
    public List<ActionType> getBottomLeftItems() {
        List<ActionType> items = this.parseItemTypes(StyleKey.BOTTOM_BAR_LEFT_ITEMS);
        // Defaults to [COMMENTS, LIKE] when the key is absent.
        return items == null ? CollectionsKt.listOf(new ActionType[]{ActionType.COMMENTS, ActionType.LIKE}) : items;
    }

    @NotNull
    public List<ActionType> getBottomRightItems() {
        List<ActionType> items = this.parseItemTypes(StyleKey.BOTTOM_BAR_RIGHT_ITEMS);
        // Defaults to [SHARE, BOOKMARK] when the key is absent.
        return items == null ? CollectionsKt.listOf(new ActionType[]{ActionType.SHARE, ActionType.BOOKMARK}) : items;
    }

    public final boolean isUpperCaseEnabled(@NotNull ActionType toolBarItemType) {
        Boolean enabled;
        // Only AUTHOR, SOURCE and DATE have casing keys; every other item type is false.
        switch(toolBarItemType) {
            case AUTHOR:
                enabled = this.resolveBoolean(StyleKey.UPPER_CASE_AUTHOR);
                break;
            case SOURCE:
                enabled = this.resolveBoolean(StyleKey.UPPER_CASE_SOURCE);
                break;
            case DATE:
                enabled = this.resolveBoolean(StyleKey.UPPER_CASE_DATE);
                break;
            default:
                enabled = false;
        }

        // An unset key resolves to null and counts as false.
        return enabled != null ? enabled : false;
    }

    public final boolean isLowerCaseEnabled(@NotNull ActionType toolBarItemType) {
        Boolean enabled;
        switch(toolBarItemType) {
            case AUTHOR:
                enabled = this.resolveBoolean(StyleKey.LOWER_CASE_AUTHOR);
                break;
            case SOURCE:
                enabled = this.resolveBoolean(StyleKey.LOWER_CASE_SOURCE);
                break;
            case DATE:
                enabled = this.resolveBoolean(StyleKey.LOWER_CASE_DATE);
                break;
            default:
                enabled = false;
        }

        return enabled != null ? enabled : false;
    }

    @Nullable
    public final TextStyle getItemTextStyle(@NotNull ActionType toolBarItemType) {
        TextStyle style;
        // Item types other than AUTHOR, SOURCE and DATE get a null style, so callers must handle
        // null.
        switch(toolBarItemType) {
            case AUTHOR:
                style = this.buildAuthorStyle();
                break;
            case SOURCE:
                style = this.buildSourceStyle();
                break;
            case DATE:
                style = this.buildDateStyle();
                break;
            default:
                style = null;
        }

        return style;
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Subclasses that override this map replace it entirely, so they must repeat this pair to
        // keep it.
        return MapsKt.mapOf(new Pair<>(StyleKey.TOOL_BAR_ICON_COLOR, StyleKey.TEXT_COLOR));
    }

    public ToolBarCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, theme);
        List<String> codes = CollectionsKt.listOf(new String[]{"byline", "media", "title", "body"});
        this.sectionCodes = codes;
    }

    /*
     * The casing, corner and separator settings under the names the card and compact article
     * bindings (ArticleCardBinding2, ArticleFooterBinding) read. Their title is the article title
     * (title casing), their subtitle the date line (date casing); "capitalized" is the lower case
     * flag, as setTextCase takes it; the image mode is the image's corner radius.
     */
    public final boolean isTitleUppercase() {
        return isUpperCaseTitle();
    }

    public final boolean isTitleCapitalized() {
        return isLowerCaseTitle();
    }

    public final boolean isSubtitleUppercase() {
        return isUpperCaseDate();
    }

    public final boolean isSubtitleCapitalized() {
        return isLowerCaseDate();
    }

    public final int getImageMode() {
        // The image mode is the cell's corner radius value.
        return getCornerRadius();
    }

    public final boolean isSeparatorEnabled() {
        // Returns the cell's show-separator setting as is.
        return isShowSeparator();
    }
}
