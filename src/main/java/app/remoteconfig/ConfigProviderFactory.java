/*
 * Each call to invoke supplies a new GeneralSettings built from the RemoteConfig captured at
 * construction; nothing is cached here.
 */
package app.remoteconfig;

import app.article.config.GeneralSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigProviderFactory extends Lambda<GeneralSettings> implements Function0<GeneralSettings> {

    public final RemoteConfig config;

    public ConfigProviderFactory(RemoteConfig config) {
        super(0);
        this.config = config;
    }

    @Override
    public GeneralSettings invoke() {
        return new GeneralSettings(this.config);
    }
}
