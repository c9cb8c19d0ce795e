/*
 * Provides the style base for article cells, with the ARTICLE_CELL position, the MAGAZINE_VIEW
 * parent config and a VIDEO media icon that subclasses reuse. getMetaFields turns the META_FIELDS
 * style entry into meta items. It first reads that entry as a list of string codes; if that
 * throws, it re-reads the entry as a list of maps and takes each map's "type" value. Each code is
 * matched against the CalendarField values, and a match becomes a start-date, end-date, location
 * or calendar item built on the cell's context. Codes that match nothing are dropped.
 */
package app.feed.cell.article;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.article.webview.CalendarField;
import app.article.webview.CalendarMetaItem;
import app.article.webview.EndDateMetaItem;
import app.article.webview.LocationMetaItem;
import app.article.webview.MetaItem;
import app.article.webview.StartDateMetaItem;
import app.json.JsonMapKt;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseArticleCell extends StyleBase {
    @NotNull
    @Override
    public ComponentType getPreferredPosition() {
        return cellType;
    }

    @NotNull
    @Override
    public ComponentType getParentConfig() {
        return viewType;
    }

    @NotNull
    public final List<MetaItem> getMetaFields() {
        List<MetaItem> fields = null;

        try {
            // A null result means the key is absent, which leaves fields null.
            Iterable codes = this.resolveList(StyleKey.META_FIELDS);
            if (codes != null) {
                ArrayList<MetaItem> items = new ArrayList<>();
                for (Object element : codes) {
                    // An element that is not a String makes this cast throw, and the catch below
                    // then re-reads the key as maps.
                    String code = (String)element;
                    CalendarField calendarField = null;
                    for (CalendarField field : CalendarField.values()) {
                        // areEqual is null-safe; the first CalendarField whose value equals the
                        // code wins.
                        if (Intrinsics.areEqual(field.value, code)) {
                            calendarField = field;
                            break;
                        }
                    }

                    MetaItem item;
                    if (calendarField == null) {
                        item = null;
                    } else {
                        // Once any code matches, the context must be an ArticleContext; inside
                        // this try, a failed cast falls into the catch.
                        ArticleContext articleContext = (ArticleContext)this.context;
                        // Dispatch is by declaration order: ordinals 0–3 give start date, end
                        // date, location and calendar. Reordering CalendarField changes which item
                        // each code builds.
                        switch (calendarField.ordinal()) {
                            case 0:
                                item = new StartDateMetaItem(articleContext);
                                break;
                            case 1:
                                item = new EndDateMetaItem(articleContext);
                                break;
                            case 2:
                                item = new LocationMetaItem(articleContext);
                                break;
                            case 3:
                                item = new CalendarMetaItem(articleContext);
                                break;
                            default:
                                // Any ordinal above 3 throws NoWhenBranchMatchedException.
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    // Unknown codes leave item null and are skipped. For example, [a start-date
                    // code, an unknown code] yields one StartDateMetaItem.
                    if (item != null) {
                        items.add(item);
                    }
                }

                fields = items;
            }
        } catch (Throwable e) {
            // Entries given as maps: read the code from their "type" entry.
            List list = (List)this.resolveProperty(StyleKey.META_FIELDS).getAs(List.class, true);
            if (list != null) {
                ArrayList<MetaItem> items = new ArrayList<>();
                for (Object element : list) {
                    // An element that is not a Map throws here, and nothing catches it. An entry
                    // without a usable "type" yields a null code and is skipped.
                    String code = (String)JsonMapKt.getJsonAt((Map)element, "type", false, 2).getAs(String.class, true);
                    MetaItem item;
                    if (code != null) {
                        CalendarField calendarField = null;
                        for (CalendarField field : CalendarField.values()) {
                            if (Intrinsics.areEqual(field.value, code)) {
                                calendarField = field;
                                break;
                            }
                        }

                        if (calendarField != null) {
                            // A failed cast here is not caught and leaves the method.
                            ArticleContext articleContext = (ArticleContext)this.context;
                            switch (calendarField.ordinal()) {
                                case 0:
                                    item = new StartDateMetaItem(articleContext);
                                    break;
                                case 1:
                                    item = new EndDateMetaItem(articleContext);
                                    break;
                                case 2:
                                    item = new LocationMetaItem(articleContext);
                                    break;
                                case 3:
                                    item = new CalendarMetaItem(articleContext);
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            item = null;
                        }
                    } else {
                        item = null;
                    }

                    if (item != null) {
                        items.add(item);
                    }
                }

                fields = items;
            }
        }

        // fields stays null only when neither read finds a list; callers then get an empty list,
        // never null.
        return fields == null ? CollectionsKt.emptyList() : fields;
    }

    @NotNull
    public final IconType mediaType = IconType.VIDEO;
    @NotNull
    public final ComponentType cellType;
    @NotNull
    public final ComponentType viewType;

    /** The list of strings under [key] ({@link #resolveStringList(StyleKey)}). */
    public final List<String> resolveList(StyleKey key) {
        return resolveStringList(key);
    }

    public BaseArticleCell(@NotNull ScreenContext context, @Nullable Map styleMap) {
        // Delegates with a null theme.
        this(context, styleMap, null);
    }

    public BaseArticleCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, theme);
        this.cellType = ComponentType.ARTICLE_CELL;
        this.viewType = ComponentType.MAGAZINE_VIEW;
    }
}
