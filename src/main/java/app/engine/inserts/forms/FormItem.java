/*
 * Base for form inserts that read their settings from the JSON data map: "config", "questions",
 * "title" and "alreadyCompleted". The position used for the current channel is chosen from a
 * "positions" list in the config, or else taken from a single "position" entry. That position
 * feeds both the 0-based index from hasDescription and the channel check in hasSubtitle. The
 * availability check combines the multiple-submission flag with the completion flag.
 */
package app.engine.inserts.forms;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.cell.insert.FieldInsert;
import app.json.JsonMapKt;
import app.json.JsonValue;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class FormItem extends FieldInsert {
    public FormItem(String str, Map<String, ? extends Object> map, ScreenContext screenContext) {
        super(str, map, screenContext);
        Intrinsics.checkNotNullParameter(str, "field");
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }

    public final Map<String, Object> getConfig() {
        // A missing or non-map "config" gives null, and every config-based reader below handles
        // that null.
        return JsonMapKt.getJsonAt$default(this.data, "config", false, 2).cast(Map.class, false);
    }

    // The position entry holds a 1-based index; it is returned 0-based and never below 0
    @Override
    public Integer hasDescription() {
        Map<String, Object> position = getPosition();
        JsonValue indexValue = position != null ? JsonMapKt.getJsonAt$default(position, "index", false, 2) : null;
        Integer index;
        Integer asInteger;
        if (indexValue != null && (asInteger = indexValue.asInteger()) != null) {
            // A stored index of 1 becomes 0, and an index of 0 becomes -1, which the return below
            // raises to 0.
            index = asInteger.intValue() - 1;
        } else {
            index = null;
        }
        if (index == null) {
            return null;
        }
        return index >= 0 ? index : 0;
    }

    // Picks the first configured position for this channel or for all channels ("*"),
    // falling back to the single "position" entry when no list is configured
    public final Map<String, Object> getPosition() {
        ScreenContext screenContext = this.context;
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        Channel channel = channelContext != null ? channelContext.channel : null;
        // Outside a channel context this is the text "null", which matches only a "*" entry or an
        // entry whose channel is that same text.
        String valueOf = String.valueOf(channel != null ? channel.getId() : null);
        Map<String, Object> config = getConfig();
        List positions = config != null ? (List) JsonMapKt.getJsonAt$default(config, "positions", false, 2).cast(List.class, true) : null;
        if (positions == null) {
            Map<String, Object> fallbackConfig = getConfig();
            return fallbackConfig != null ? JsonMapKt.getJsonAt$default(fallbackConfig, "position", false, 2).cast(Map.class, false) : null;
        }
        // The list order decides the result: the first entry matching either the channel id or "*"
        // wins, so a "*" entry placed earlier hides later channel-specific ones.
        for (Object entry : positions) {
            // Each entry is cast to a Map, and entries with no "channel" string are skipped.
            String positionChannel = (String) JsonMapKt.getJsonAt$default((Map) entry, "channel", false, 2).cast(String.class, false);
            if (positionChannel != null && (Intrinsics.areEqual(valueOf, positionChannel) || Intrinsics.areEqual(positionChannel, "*"))) {
                return (Map<String, Object>) entry;
            }
        }
        // A configured list with no matching entry gives null, and the single "position" entry is
        // then not consulted.
        return null;
    }

    public abstract FormType getSettings();

    public final List<Map<String, Object>> getQuestions() {
        return JsonMapKt.getJsonAt$default(this.data, "questions", false, 2).cast(List.class, true);
    }

    public final boolean allowsMultipleSubmissions() {
        Map<String, Object> config = getConfig();
        // Only an explicit true counts; a missing config, a missing flag or a non-boolean value
        // all mean false.
        return Intrinsics.areEqual(config != null ? (Boolean) JsonMapKt.getJsonAt$default(config, "allowMultipleSubmissions", false, 2).cast(Boolean.class, false) : null, Boolean.TRUE);
    }

    public final boolean isAlreadyCompleted() {
        Boolean bool = (Boolean) JsonMapKt.getJsonAt$default(this.data, "alreadyCompleted", false, 2).cast(Boolean.class, false);
        return bool != null ? bool.booleanValue() : false;
    }

    public final boolean isAvailable() {
        // For example, a completed form is still available when multiple submissions are allowed;
        // a form with neither flag set is available.
        return allowsMultipleSubmissions() || !isAlreadyCompleted();
    }

    @Override
    public String hasTitle() {
        return (String) JsonMapKt.getJsonAt$default(this.data, "title", false, 2).cast(String.class, false);
    }

    @Override
    public boolean hasSubtitle() {
        ScreenContext screenContext = this.context;
        ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        Channel channel = channelContext != null ? channelContext.channel : null;
        String valueOf = String.valueOf(channel != null ? channel.getId() : null);
        Map<String, Object> position = getPosition();
        String cast = position != null ? (String) JsonMapKt.getJsonAt$default(position, "channel", false, 2).cast(String.class, false) : null;
        // Returns the same channel test as getPosition, so a position taken from the single
        // "position" entry only passes when its "channel" matches too.
        return cast != null && (Intrinsics.areEqual(valueOf, cast) || Intrinsics.areEqual(cast, "*"));
    }
}
