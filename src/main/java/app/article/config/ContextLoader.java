/*
 * Deferred initializer that BaseSettings hands to a Kotlin lazy, so the configuration is merged
 * only when it is first requested.
 */
package app.article.config;

import app.remoteconfig.RemoteConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the configuration of the settings' feature for their context.
 */
public final class ContextLoader extends Lambda implements Function0 {
    public final RemoteConfig remoteConfig;
    public final BaseSettings settings;

    public ContextLoader(RemoteConfig remoteConfig, BaseSettings settings) {
        super(0);
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        // Reads context and key at call time, so key must be non-null by the first onLoad.
        return this.remoteConfig.mergeConfig(this.settings.context, this.settings.key.value);
    }
}
