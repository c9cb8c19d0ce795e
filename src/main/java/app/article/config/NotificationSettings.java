/*
 * Notification settings over raw data, off unless the data sets enabled, plus per-channel rules
 * read from a separate article map. getChannels descends from articleData into new_article and
 * then into channels. The channel queries look up each channel's entry by its id converted to a
 * string. A missing map at any level gives the query's default rather than an error.
 */
package app.article.config;

import app.article2.Channel;
import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class NotificationSettings extends RawSettings {

    /**
     * Source of the channel configuration; it is public and mutable, and while it is null every
     * channel query returns its default.
     */
    public Map<String, ? extends Object> articleData;

    public NotificationSettings(Map<String, ? extends Object> rawData) {
        super(rawData);
    }

    @Override
    public boolean isEnabledByDefault() {
        // Overrides the base rule, so a missing enabled value means disabled here.
        return false;
    }

    public final int getNewNotificationsMaxAge() {
        Integer integer = JsonMapKt.getJsonAt(rawData, "newNotificationsMaxAge", false, 2).asInteger();
        // Defaults to 2 when the key is missing or asInteger returns null.
        return integer != null ? integer.intValue() : 2;
    }

    public final Map<String, Object> getChannels() {
        Map<String, Object> channels = null;
        Map<String, ? extends Object> article = articleData;
        Map<String, Object> article2 = null;
        if (article == null) {
            article2 = null;
        } else {
            // Both levels must be maps; a null at either step leaves channels null.
            article2 = (Map<String, Object>)JsonMapKt.getJsonAt(article, "new_article", false, 2).cast(Map.class, false);
        }
        if (article2 != null) {
            channels = (Map)JsonMapKt.getJsonAt(article2, "channels", false, 2).cast(Map.class, true);
        }
        return channels;
    }

    public final boolean isUserConfigurable(Channel channel) {
        boolean result = true;
        Map<String, Object> channels = getChannels();
        Map<String, Object> channelSettings = null;
        if (channels == null) {
            channelSettings = null;
        } else {
            // Channel ids are matched as strings, so id 7 looks up the key "7".
            channelSettings = (Map<String, Object>)JsonMapKt.getJsonAt(channels, String.valueOf(channel.getId()), false, 2).cast(Map.class, true);
        }
        if (channelSettings != null) {
            Boolean userConfigurable = JsonMapKt.getJsonAt(channelSettings, "userConfigurable", false, 2).asBoolean();
            // A channel without this flag counts as user-configurable, as does a channel with no
            // entry at all.
            if (userConfigurable == null) {
                result = true;
            } else {
                result = userConfigurable.booleanValue();
            }
        }
        return result;
    }

    public final boolean isChannelDefault(Channel channel) {
        boolean result = false;
        Map<String, Object> channels = getChannels();
        Map<String, Object> channelSettings = null;
        if (channels == null) {
            channelSettings = null;
        } else {
            channelSettings = (Map<String, Object>)JsonMapKt.getJsonAt(channels, String.valueOf(channel.getId()), false, 2).cast(Map.class, true);
        }
        if (channelSettings != null) {
            Boolean defaultValue = JsonMapKt.getJsonAt(channelSettings, "defaultValue", false, 2).asBoolean();
            // Channels are off by default unless their entry sets defaultValue to true.
            if (defaultValue == null) {
                result = false;
            } else {
                result = defaultValue.booleanValue();
            }
        }
        return result;
    }

    /**
     * Keys are collected in the map's iteration order. When there are no channels, emptyList() is
     * returned instead of null.
     */
    public final List<String> getChannelIds() {
        List<String> ids = null;
        final Map<String, Object> channels = getChannels();
        if (channels == null) {
            ids = null;
        } else {
            // Presized to the entry count, since every key is copied.
            ArrayList<String> keys = new ArrayList<String>(channels.size());
            Iterator<Map.Entry<String, Object>> iterator = channels.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, Object> entry = iterator.next();
                keys.add((String)entry.getKey());
            }
            ids = keys;
        }
        return ids != null ? ids : CollectionsKt.emptyList();
    }
}
