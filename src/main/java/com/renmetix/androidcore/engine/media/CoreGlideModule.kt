/*
 * Configures Glide with a disk cache in internal cache storage and 32-bit decoding for bitmaps and
 * GIFs. It also registers model loaders that take Uri and GlideUrl stream loads ahead of Glide's
 * defaults.
 */
package com.renmetix.androidcore.engine.media

import android.content.Context
import android.net.Uri
import app.ui.AppUtils
import app.glide.RequestedSizeModelLoaderFactory
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

class CoreGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 220 MB disk cache
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 230686720))
        // PREFER_ARGB_8888 uses 4 bytes per pixel, so a 1000×1000 image takes about 4 MB in
        // memory, keeping full colour and alpha.
        val defaultRequestOptions: RequestOptions = RequestOptions()
                .set(
                        Downsampler.DECODE_FORMAT,
                        DecodeFormat.PREFER_ARGB_8888
                )
                .set(
                        GifOptions.DECODE_FORMAT,
                        DecodeFormat.PREFER_ARGB_8888
                )

        // These defaults apply to every request that does not set its own options.
        builder.setDefaultRequestOptions(defaultRequestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val retrofitServiceFactory = AppUtils.getComponents(context).platformServices

        // prepend places this loader before the built-in Uri to InputStream loaders, so http and
        // https Uris become GlideUrl loads.
        registry.prepend(
                Uri::class.java,
                InputStream::class.java,
                UrlUriLoader.StreamFactory()
        )

        // GlideUrl streams go through RequestedSizeModelLoaderFactory, built from the preferences
        // repository and platform services, ahead of Glide's default network loader.
        registry.prepend(
                GlideUrl::class.java,
                InputStream::class.java,
                RequestedSizeModelLoaderFactory(
                        AppUtils.getComponents(context).appPreferencesRepository,
                        retrofitServiceFactory
                )
        )
    }
}
