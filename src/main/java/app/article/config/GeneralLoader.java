/*
 * Initializer for the lazy general configuration map held by GeneralSettings; it runs only when
 * that map is first read.
 */
package app.article.config;

import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the general section of the remote configuration.
 */
public final class GeneralLoader extends Lambda implements Function0 {
    public final RemoteConfig remoteConfig;

    public GeneralLoader(RemoteConfig remoteConfig) {
        super(0);
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final Object invoke() {
        // The result may be null; every GeneralSettings getter checks for a null map first.
        return (Map) this.remoteConfig.getFeature(FeatureType.GENERAL).cast(Map.class, true);
    }
}
