/*
 * Turns a raw JSON map into a typed grid insert and back. create reads the "type" string, matches
 * it to a CellType code and builds the matching subclass, returning null for unknown types or
 * missing required params. fromParcelable first parses the stored JSON and rebuilds the
 * ScreenContext, then hands both to create, while getContext goes the other way and packs the same
 * data map and context into a ParcelableInsert. The instance accessors read the shared data map,
 * mostly its "params" section, and several public names are aliases that chain to one another.
 */
package app.cell.insert;

import android.util.Log;

import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.inserts.ads.AdData;
import app.inserts.articles.ArticleInsert;
import app.inserts.articles.ArticlesInsert;
import app.insert.channels.ChannelItem;
import app.insert.channels.GridInsertItem;
import inserts.eventheader.EventHeaderItem;
import app.engine.inserts.forms.PollInsert;
import app.engine.inserts.forms.QuizInsert;
import app.engine.inserts.forms.SurveyInsert;
import app.cells.image.ImagePlugin;
import app.cell.login.LoginPlugin;
import app.cells.insert.PluginInsert;
import app.cell.text.TextPlugin;
import app.config.ConfigKey;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.json.JsonValue;
import app.plugin2.Plugin;
import app.ui.AppUtils;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Base class for content inserts in a grid.
 */
public abstract class Insert {

    /**
     * The raw JSON map the insert was built from, held by reference rather than copied; getContext
     * serializes it back and InsertBase.isSameItem compares it.
     */
    public final Map<String, Object> data;
    /** The same raw JSON as {@link #data}, under the name the style classes read. */
    public final Map<String, Object> properties;
    /**
     * Screen the insert belongs to; hasTitle checks whether it is a ChannelContext and getContext
     * parcels it.
     */
    public final ScreenContext context;

    /**
     * Recreates an insert from its parcelable form.
     *
     * @return `null` if the insert could not be created
     */
    public static final Insert fromParcelable(ParcelableInsert parcelable, PlatformContext rootContext) {
        Intrinsics.checkNotNullParameter(parcelable, "parcelable");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        Insert insert;
        try {
            // Moshi parses the stored JSON with the shared map type; a null result is turned into
            // an exception so every failure ends in the same catch.
            Map map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(parcelable.data);
            if (map == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // The context is rebuilt against rootContext; a null here is thrown for the same
            // reason.
            ScreenContext screenContext = ScreenContext.fromParcelable(parcelable.context, rootContext);
            if (screenContext == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // create can still return null for an unknown type, and that null is returned as is,
            // logged only by create.
            insert = create(map, screenContext);
        } catch (Throwable e) {
            Log.e("Insert", "Error creating insert from parcelable", e);
            insert = null;
        }
        return insert;
    }

    public static final Insert create(Map<String, ? extends Object> data, ScreenContext context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        String typeCode = JsonMapKt.getJsonAt(data, "type", false, 2).cast(String.class, true);
        Insert insert = null;
        CellType insertType = null;
        if (typeCode != null) {
            // Linear scan over all CellType constants comparing each code with the type string, so
            // the first constant with that code wins.
            for (CellType type : CellType.values()) {
                if (Intrinsics.areEqual(type.code, typeCode)) {
                    insertType = type;
                    break;
                }
            }
        }
        // A missing type or one with no matching code is logged under the "Inserts" tag and yields
        // null rather than an exception.
        if (insertType == null) {
            Log.e("Inserts", Intrinsics.stringPlus("Unsupported insert type: ", typeCode));
            return null;
        }

        // The case numbers are CellType ordinals, i.e. positions in its declaration order, so
        // reordering or inserting CellType constants changes which class each type builds.
        switch (insertType.ordinal()) {
            case 0:
                insert = new TextPlugin(data, context);
                break;
            case 1:
                insert = new ChannelItem(data, context);
                break;
            case 2:
                insert = new ArticlesInsert(data, context);
                break;
            case 3:
                insert = new ArticleInsert(data, context);
                break;
            case 4:
                insert = new SurveyInsert(data, context);
                break;
            case 5:
                insert = new PollInsert(data, context);
                break;
            case 6:
                insert = new QuizInsert(data, context);
                break;
            case 7:
            case 8:
                // Both types build AdData; the matched CellType is passed in so the instance
                // receives which of the two it came from.
                insert = new AdData(data, context, insertType);
                break;
            case 9:
            case 14: {
                // Plugin types need a "params" map and a Plugin built from it with the screen's
                // layout state; if either is missing, break leaves insert null and null is
                // returned without a log.
                Map pluginParams = JsonMapKt.getJsonAt(data, "params", false, 2).cast(Map.class, true);
                if (pluginParams == null) {
                    break;
                }
                Plugin plugin = Plugin.PluginFactory.fromData(pluginParams, context.getLayoutState(), null);
                if (plugin == null) {
                    break;
                }
                insert = new PluginInsert(plugin, insertType, data, context);
                break;
            }
            case 10: {
                // An image insert needs params.image as a string; without it insert stays null.
                String image = JsonMapKt.getJsonAt(data, "params.image", false, 2).cast(String.class, true);
                if (image == null) {
                    break;
                }
                insert = new ImagePlugin(image, data, context);
                break;
            }
            case 11:
                insert = new GridInsertItem(data, context);
                break;
            case 12:
                insert = new EventHeaderItem(data, context);
                break;
            case 13:
                insert = new LoginPlugin(data, context);
                break;
            // Reached only for an ordinal above 14, a CellType constant with no case here; it
            // throws instead of returning null.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return insert;
    }

    /**
     * Returns the title from the insert params, or for a channel context the channel's title.
     */
    public String hasTitle() {
        Map<String, Object> description = getDescription();
        String title = null;
        // Example: params {"title": "News"} gives "News"; with no params or no title, a
        // ChannelContext falls back to its channel's TITLE info property, and any other context
        // gives null.
        String s = description == null ? null : JsonMapKt.getJsonAt(description, "title", false, 2).cast(String.class, true);
        if (s == null) {
            ChannelContext channelContext = context instanceof ChannelContext ? (ChannelContext) context : null;
            if (channelContext != null) {
                JsonValue infoProperty = channelContext.channel.getInfoProperty(ConfigKey.TITLE);
                if (infoProperty != null) {
                    title = infoProperty.cast(String.class, true);
                }
            }
        } else {
            title = s;
        }
        return title;
    }

    public final ParcelableInsert getContext() {
        // Both parts must serialize, the context to a parcelable and data to JSON, or the result
        // is null; the pair is what fromParcelable reads back.
        ContextParcelable p = context.toParcelable();
        if (p != null) {
            String json = AppUtils.toJsonMap(data);
            if (json != null) {
                return new ParcelableInsert(json, p);
            }
        }
        return null;
    }

    public Insert(Map<String, ? extends Object> data, ScreenContext context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = (Map<String, Object>) data;
        this.properties = this.data;
        this.context = context;
    }

    /**
     * Each subclass supplies its cell through this; createCellItem calls it, and a subclass may
     * return null, as FieldInsert does.
     */
    public abstract CellItem createStyle();

    /** The cell that shows this insert ({@link #createStyle()}). */
    public CellItem createCellItem() {
        return createStyle();
    }

    public final Map<String, Object> getDescription() {
        // The "params" object as a map, or null when absent; hasTitle, hasCaption, getStyle and
        // getParams all read through here.
        return JsonMapKt.getJsonAt(data, "params", false, 2).cast(Map.class, true);
    }

    /**
     * Returns the insert's index, if any.
     */
    public Integer hasDescription() {
        return JsonMapKt.getJsonAt(data, "index", false, 2).asInteger();
    }

    /**
     * Whether the params ask to use the root context.
     */
    public final boolean hasCaption() {
        Map<String, Object> description = getDescription();
        boolean useRootContext = false;
        // Only a params.useRootContext that casts to true gives true; a missing params map, a
        // missing key or a value that casts to null all leave false.
        JsonValue value = description == null ? null : JsonMapKt.getJsonAt(description, "useRootContext", false, 2);
        if (value != null) {
            Boolean flag = value.cast(Boolean.class, true);
            if (flag != null) {
                useRootContext = flag;
            }
        }
        return useRootContext;
    }

    public boolean hasSubtitle() {
        // Overriding isTargeted changes both answers.
        return isTargeted();
    }

    /**
     * Whether the insert targets the current screen ({@link #hasSubtitle()}); untargeted by
     * default.
     */
    public boolean isTargeted() {
        return false;
    }

    /** The zero-based position the insert targets: by default its "index" value. */
    public Integer targetPage() {
        return hasDescription();
    }

    /** The position the insert is placed at in a feed ({@link #targetPage()}). */
    public final Integer getTargetedIndex() {
        // Being final, the placement changes only through an override of targetPage.
        return targetPage();
    }

    /** {@link #create(Map, ScreenContext)} under the name the style classes use. */
    public static final Insert parse(Map<String, ? extends Object> data, ScreenContext context) {
        return create(data, context);
    }

    /**
     * The insert params, which also carry its style ("style" in Kotlin callers).
     */
    public final Map<String, Object> getStyle() {
        return getDescription();
    }

    /** The insert params ({@link #getDescription()}). */
    public final Map<String, Object> getParams() {
        return getDescription();
    }

    /** Whether the params ask to use the root context ({@link #hasCaption()}). */
    public final boolean usesRootContext() {
        return hasCaption();
    }
}
