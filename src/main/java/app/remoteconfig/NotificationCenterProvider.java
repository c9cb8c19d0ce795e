/*
 * Builds NotificationSettings from the NOTIFICATION_CENTER feature of a RemoteConfig, read as a
 * Map. An empty map is substituted when getAs yields null, so the settings constructor never
 * receives null.
 */
package app.remoteconfig;

import app.article.config.NotificationSettings;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationCenterProvider extends Lambda<NotificationSettings> implements Function0<NotificationSettings> {

    public final RemoteConfig config;

    public NotificationCenterProvider(RemoteConfig config) {
        super(0);
        this.config = config;
    }

    @Override
    public NotificationSettings invoke() {
        Map map = this.config.getFeature(FeatureType.NOTIFICATION_CENTER).getAs(Map.class, true);
        return new NotificationSettings(map == null ? Collections.emptyMap() : map);
    }
}
