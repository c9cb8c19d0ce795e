/*
 * Glide model loader for GlideUrl that picks the pixel size to fetch and hands the work to
 * ImageFetcher. The size is the request's requestedSize option when that is at least the target
 * width, and otherwise the width. handles returns true for every URL.
 */
package app.glide;

import app.network.RetrofitServiceFactory;
import c.a.a.c.preferences.AppPreferencesStore;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public final class RequestedSizeModelLoader implements ModelLoader<GlideUrl, InputStream> {
    public static final RequestedSizeModelLoader Companion = null;
    public static final Option<Integer> REQUESTED_SIZE_OPTION =
            Option.memory("requestedSize", 0);
    public final AppPreferencesStore appPreferences;
    public final RetrofitServiceFactory platformServices;

    public RequestedSizeModelLoader(
            AppPreferencesStore appPreferencesRepository,
            RetrofitServiceFactory platformServices) {
        this.appPreferences = appPreferencesRepository;
        this.platformServices = platformServices;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
            GlideUrl url, int width, int height, Options options) {
        final Integer requestedSize = options.get(REQUESTED_SIZE_OPTION);

        int size;

        // Examples: requestedSize 800 with width 400 fetches 800; requestedSize 300 with width 400
        // fetches 400.
        if (requestedSize != null && requestedSize >= width) {
            size = requestedSize;
        } else {
            size = width;
        }

        // The URL alone is the load's source key, so the chosen size does not take part in it.
        return new ModelLoader.LoadData<>(
                url,
                new ImageFetcher(url, size, appPreferences, platformServices));
    }

    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }
}
