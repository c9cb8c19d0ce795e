/*
 * Builds the article detail screen's model on top of TopBarConfig: it turns configured style
 * entries into meta rows and action types, and renders the article to HTML. Rendering chains two
 * lazies: contextLazy fetches the template engine from the article context, and templateLazy uses
 * it to compile the template source chosen by TemplateProvider. The engine and the compiled
 * template are each produced once per model and reused by every renderHtml call. The list readers
 * accept either a list of plain strings or a list of objects carrying a "type" entry.
 */
package app.article.webview;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.feed.cell.action.ActionType;
import app.article.context.ArticleContext;
import app.json.JsonMaps;
import app.navbar.button.TopBarConfig;
import app.template.AssetTemplateLoader;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.pebbletemplates.pebble.PebbleEngine;
import io.pebbletemplates.pebble.template.PebbleTemplate;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class ArticleDetailModel extends TopBarConfig {
    /**
     * The same context handed to the TopBarConfig constructor, kept with its concrete type for
     * template data, the default template name and the asset loader.
     */
    public final ArticleContext articleContext;
    /**
     * Lazily yields the PebbleEngine through ContextSupplier; TemplateProvider is its only reader
     * in this class.
     */
    public final Lazy contextLazy;
    public final ComponentType detailLayout = ComponentType.ARTICLE_DETAIL;
    public final ComponentType magazineLayout = ComponentType.DETAIL_MAGAZINE;
    /**
     * Created during field initialization, before the constructor assigns articleContext; this
     * works because TemplateProvider reads articleContext only when the lazy is first evaluated,
     * which can only happen once the model exists.
     */
    public final Lazy templateLazy = LazyKt.lazy(new TemplateProvider());

    /**
     * Maps each configured meta field name to a MetaItem, in configured order. Unknown names are
     * dropped and duplicates are kept. Gives emptyList() when no field list is configured.
     */
    public final List<MetaItem> getMetaItems() {
        Object obj;
        List list;
        try {
            // Any Throwable here or in the loop below, for example a ClassCastException when the
            // entries are maps rather than strings, drops the partial result and rereads the key
            // in the object form in the catch block.
            Iterable iterable = resolveStringList(StyleKey.META_FIELDS);
            if (iterable == null) {
                list = null;
            } else {
                Collection arrayList = new ArrayList();
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    // Linear scan over the first four CalendarField values, comparing each value
                    // field with the configured name exactly; those four ordinals line up with the
                    // four branches of getMetaItem.
                    CalendarField[] values = CalendarField.values();
                    int i = 0;
                    while (true) {
                        if (i >= 4) {
                            obj = null;
                            break;
                        }
                        obj = values[i];
                        if (Intrinsics.areEqual(((CalendarField) obj).value, str)) {
                            break;
                        }
                        i++;
                    }
                    CalendarField calendarField = (CalendarField) obj;
                    MetaItem metaItem = calendarField == null ? null : getMetaItem(calendarField);
                    if (metaItem != null) {
                        arrayList.add(metaItem);
                    }
                }
                list = (List) arrayList;
            }
        } catch (Throwable unused) {
            // Older configurations describe the meta fields as objects with a "type" entry
            Iterable iterable2 = (List) resolveProperty(StyleKey.META_FIELDS).getAs(List.class, true);
            // A missing property leaves list null, which the return turns into an empty list.
            if (iterable2 == null) {
                list = null;
            } else {
                Collection arrayList2 = new ArrayList();
                Iterator it3 = iterable2.iterator();
                while (it3.hasNext()) {
                    Object obj2 = null;
                    // Each entry is cast to Map; an entry without a string "type" contributes
                    // nothing.
                    String str2 = (String) JsonMaps.read$default((Map) it3.next(), "type", false, 2).getAs(String.class, true);
                    MetaItem metaItem2 = null;
                    if (str2 != null) {
                        CalendarField[] values2 = CalendarField.values();
                        int i = 0;
                        while (true) {
                            if (i >= 4) {
                                break;
                            }
                            CalendarField calendarField2 = values2[i];
                            if (Intrinsics.areEqual(calendarField2.value, str2)) {
                                obj2 = calendarField2;
                                break;
                            }
                            i++;
                        }
                        CalendarField calendarField3 = (CalendarField) obj2;
                        if (calendarField3 != null) {
                            metaItem2 = getMetaItem(calendarField3);
                        }
                    }
                    if (metaItem2 != null) {
                        arrayList2.add(metaItem2);
                    }
                }
                list = (List) arrayList2;
            }
        }
        return list == null ? CollectionsKt.emptyList() : list;
    }

    /**
     * Builds the row for one field from this.context, the context held by TopBarConfig, cast to
     * ArticleContext; ordinals 0 to 3 give the start date, end date, location and calendar rows,
     * and any other ordinal throws NoWhenBranchMatchedException.
     */
    private MetaItem getMetaItem(CalendarField calendarField) {
        ArticleContext itemContext = (ArticleContext) this.context;
        switch (calendarField.ordinal()) {
            case 0:
                return new StartDateMetaItem(itemContext);
            case 1:
                return new EndDateMetaItem(itemContext);
            case 2:
                return new LocationMetaItem(itemContext);
            case 3:
                return new CalendarMetaItem(itemContext);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same two-form parsing as getMetaItems, but over the first nine ActionType values compared by
     * getKey(), and for any style key. Unlike getMetaItems it returns null, not an empty list,
     * when the key has no list; unknown codes are skipped while order and duplicates are kept.
     * Example: codes [k, q, k], with k the key of one ActionType and q matching none, give that
     * type twice.
     */
    public final List<ActionType> getActionTypes(StyleKey key) {
        ArrayList list = null;
        try {
            Iterable iterable = resolveStringList(key);
            if (iterable != null) {
                ArrayList list1 = new ArrayList<>();
                for (String code : (Iterable<String>) iterable) {
                    Intrinsics.checkNotNullParameter(code, "code");
                    ActionType[] types = ActionType.values();
                    ActionType actionType = null;
                    for (int i = 0; i < 9; i++) {
                        if (Intrinsics.areEqual(types[i].getKey(), code)) {
                            actionType = types[i];
                            break;
                        }
                    }
                    if (actionType != null) {
                        list1.add(actionType);
                    }
                }
                list = list1;
            }
        } catch (Throwable unused) {
            // Older configurations describe the entries as objects with a "type" entry
            Iterable iterable = (List) resolveProperty(key).getAs(List.class, true);
            // The fallback list is created only when the property exists, so a missing property
            // still yields null.
            if (iterable != null) {
                list = new ArrayList<>();
                for (Map map : (Iterable<Map>) iterable) {
                    String code = (String) JsonMaps.read$default(map, "type", false, 2).getAs(String.class, true);
                    ActionType actionType = null;
                    if (code != null) {
                        ActionType[] types = ActionType.values();
                        for (int i = 0; i < 9; i++) {
                            if (Intrinsics.areEqual(types[i].getKey(), code)) {
                                actionType = types[i];
                                break;
                            }
                        }
                    }
                    if (actionType != null) {
                        list.add(actionType);
                    }
                }
            }
        }
        return list;
    }

    public final String getOptInValue() {
        return resolveString(StyleKey.OPT_IN_VALUE);
    }

    /**
     * Asks the article context for template data built from this model, then evaluates the lazily
     * compiled template into a string. The first call runs TemplateProvider and, through it,
     * ContextSupplier; later calls reuse the same PebbleTemplate.
     */
    public final String renderHtml() {
        Map<String, Object> templateData = this.articleContext.getTemplateData(this);
        StringWriter stringWriter = new StringWriter();
        try {
            ((PebbleTemplate) this.templateLazy.getValue()).evaluate(stringWriter, templateData);
        } catch (IOException e) {
            // A StringWriter does not fail; Pebble declares the exception for other writers.
            throw new UncheckedIOException(e);
        }
        String stringWriter2 = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter2, "StringWriter().also { literalTemplate.evaluate(it, templateData) }.toString()");
        return stringWriter2;
    }

    /**
     * super runs first, so the TopBarConfig constructor receives the context before the null check
     * here; templateLazy is already set when this body runs, and contextLazy is set last.
     */
    public ArticleDetailModel(ArticleContext articleContext2, Map<String, ? extends Object> map) {
        super(articleContext2, map);
        Intrinsics.checkNotNullParameter(articleContext2, "context");
        this.articleContext = articleContext2;
        this.contextLazy = LazyKt.lazy(new ContextSupplier(articleContext2));
    }

    /**
     * The detail layout is preferred and the magazine layout is the fallback; both are fixed for
     * each instance.
     */
    @Override
    public ComponentType getPreferredPosition() {
        return this.detailLayout;
    }

    @Override
    public ComponentType getFallbackType() {
        return this.magazineLayout;
    }

    /**
     * Supplies templateLazy: picks template source text through the fallback chain below and
     * compiles it with the engine from contextLazy, so the first request for the template also
     * creates the engine.
     */
    final class TemplateProvider extends Lambda implements Function0 {
        TemplateProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            PebbleEngine templateEngine = (PebbleEngine) ArticleDetailModel.this.contextLazy.getValue();
            ArticleDetailModel articleDetailModel = ArticleDetailModel.this;
            AssetTemplateLoader templateStore = articleDetailModel.articleContext.getRootContext().platform.app.templateAssetsLoader;
            String templateName = articleDetailModel.resolveString(StyleKey.TEMPLATE);
            String str = null;
            // A configured template is looked up by its resolved name first, then by its own name
            if (templateName != null) {
                // getRemoteConfig().getTemplate maps the configured name to another name; a null
                // result skips the three lookups below and goes straight to the plain lookup by
                // the configured name.
                String resolved = articleDetailModel.getRemoteConfig().getTemplate(templateName);
                if (resolved != null) {
                    // The resolved name is tried with the flag false, then with true, then the
                    // configured name with true; the first non-null text wins.
                    str = templateStore.loadTemplate(resolved, false);
                    if (str == null) {
                        str = templateStore.loadTemplate(resolved, true);
                        if (str == null) {
                            str = templateStore.loadTemplate(templateName, true);
                        }
                    }
                }
                if (str == null) {
                    // Last try for a configured name, through the default-argument overload; a
                    // miss here falls through to the default template chain.
                    str = AssetTemplateLoader.loadTemplate$default(templateStore, templateName, false, 2);
                }
            }
            // Reached when no template is configured or none was found. The resolved default is
            // looked up in the store by name. When that gives nothing, the default itself is
            // looked up in the store by name.
            if (str == null) {
                String resolvedDefault = articleDetailModel.getRemoteConfig().getTemplate(articleDetailModel.articleContext.getDefaultTemplate());
                if (resolvedDefault != null) {
                    str = AssetTemplateLoader.loadTemplate$default(templateStore, resolvedDefault, false, 2);
                }
                if (str == null) {
                    str = AssetTemplateLoader.loadTemplate$default(templateStore, articleDetailModel.articleContext.getDefaultTemplate(), false, 2);
                }
                // Every lookup has failed, so a built-in template with head, title, body and
                // expendables placeholders is used and an error is logged.
                if (str == null) {
                    Log.e("Detail", "Using fallback string... problem?");
                    str = "<html>\n<head>{{ head }}</head>\n<body>\n<article>\n<h1>{{ title }}</h2>\n{{ body }}\n{{ expendables }}\n</article>\n</body>\n</html>";
                }
            }
            // The chosen text is template source, not a name, so getLiteralTemplate compiles it
            // directly.
            return templateEngine.getLiteralTemplate(str);
        }
    }
}
