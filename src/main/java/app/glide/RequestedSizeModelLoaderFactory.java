/*
 * Glide factory that creates a new RequestedSizeModelLoader on every build call. Each loader it
 * creates receives the same preferences store and service factory given to this factory. teardown
 * has nothing to release.
 */
package app.glide;

import app.network.RetrofitServiceFactory;
import c.a.a.c.preferences.AppPreferencesStore;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class RequestedSizeModelLoaderFactory
        implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final AppPreferencesStore appPreferences;
    public final RetrofitServiceFactory platformServices;

    public RequestedSizeModelLoaderFactory(
            AppPreferencesStore appPreferencesRepository,
            RetrofitServiceFactory platformServices) {
        this.appPreferences = appPreferencesRepository;
        this.platformServices = platformServices;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        // The multi-factory argument is ignored; each loader depends only on the two fields held
        // here.
        return new RequestedSizeModelLoader(appPreferences, platformServices);
    }

    /**
     * Holds no resources of its own, so teardown leaves the shared dependencies untouched.
     */
    @Override
    public void teardown() {

    }
}
