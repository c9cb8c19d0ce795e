/*
 * Text insert built from a description map's title, body, button and action entries. createStyle
 * creates a TextInsertCellItem only when at least one of title, body or button has non-blank text,
 * and body falls back to the channel's intro on a channel screen. The getters delegate to the
 * reading methods.
 */
package app.cell.text;

import android.util.Log;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.config.ConfigKey;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.StringUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TextPlugin extends Insert {
    @Override
    public CellItem createStyle() {
        ArrayList arrayList = new ArrayList();
        // listOfNotNull drops missing values and nullIfBlank drops blank ones, so the list holds
        // only usable texts and serves only for its emptiness test; action plays no part in it.
        Iterator it = CollectionsKt.listOfNotNull(new String[]{getTitle(), body(), button()}).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String M = StringUtilsKt.nullIfBlank((String) it.next());
            if (M != null) {
                arrayList.add(M);
            }
        }
        // For example a blank title with no body and no button leaves the list empty, so no cell
        // is built and the caller gets null.
        if (arrayList.isEmpty()) {
            Log.w("Inserts", "Invalid TextInsert");
            return null;
        }
        return new TextInsertCellItem(this, this.context);
    }

    /* Falls back to the channel intro when no body is given */
    public final String body() {
        Map<String, Object> description = getDescription();
        String str = null;
        String str2 = description == null ? null : (String) JsonMapKt.getJsonAt(description, "body", false, 2).cast(String.class, true);
        // Only a missing body triggers the fallback; outside a ChannelContext the missing body is
        // returned as null.
        if (str2 == null) {
            ScreenContext viewModelForScreen = this.context;
            ChannelContext channelContext = viewModelForScreen instanceof ChannelContext ? (ChannelContext) viewModelForScreen : null;
            if (channelContext != null) {
                JsonValue infoProperty = channelContext.channel.getInfoProperty(ConfigKey.INTRO);
                if (infoProperty != null) {
                    str = (String) infoProperty.cast(String.class, true);
                }
                // The intro is returned even when it is null, ending the lookup.
                return str;
            }
        }
        return str2;
    }

    public TextPlugin(Map<String, ? extends Object> map, ScreenContext viewModel) {
        super(map, viewModel);
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(viewModel, "context");
    }

    /** The title of the insert ({@link #hasTitle()}). */
    public final String getTitle() {
        return hasTitle();
    }

    /** {@link #body()}. */
    public final String getBody() {
        return body();
    }

    /** {@link #action()}. */
    public final String getAction() {
        return action();
    }

    public final String action() {
        Map<String, Object> description = getDescription();
        if (description == null) {
            return null;
        }
        return (String) JsonMapKt.getJsonAt(description, "action", false, 2).cast(String.class, true);
    }

    /**
     * Same lookup as action, using the button key.
     */
    public final String button() {
        Map<String, Object> description = getDescription();
        if (description == null) {
            return null;
        }
        return (String) JsonMapKt.getJsonAt(description, "button", false, 2).cast(String.class, true);
    }
}
