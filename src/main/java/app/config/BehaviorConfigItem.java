/*
 * Settings object bound to the behavior feature type, read from the given remote config for one
 * screen context.
 */
package app.config;

import app.article.config.BaseSettings;
import app.article.context.ScreenContext;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class BehaviorConfigItem extends BaseSettings {
    public BehaviorConfigItem(RemoteConfig remoteConfig, ScreenContext screenContext) {
        super(remoteConfig, screenContext, FeatureType.BEHAVIOR);
        // The null checks run only after the superclass constructor has already received both
        // arguments.
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }
}
