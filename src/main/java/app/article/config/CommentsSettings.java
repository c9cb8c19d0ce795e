/*
 * Comment settings for an article, read from the COMMENTS feature configuration; mentions stay on
 * unless that configuration sets enableMentions.
 */
package app.article.config;

import app.article.context.ArticleContext;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;

public final class CommentsSettings extends ArticleSettings {

    public CommentsSettings(RemoteConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, FeatureType.COMMENTS);
    }

    public final boolean isMentionsEnabled() {
        Map<String, Object> configMap = onLoad();
        JsonValue jsonValue = null;
        if (configMap == null) {
            jsonValue = null;
        } else {
            jsonValue = JsonMapKt.getJsonAt(configMap, "enableMentions", false, 2);
        }
        // A null map and a null asBoolean result both leave mentionsEnabled null, which the next
        // line turns into true.
        Boolean mentionsEnabled = jsonValue == null ? null : jsonValue.asBoolean();
        return mentionsEnabled != null ? mentionsEnabled.booleanValue() : true;
    }
}
