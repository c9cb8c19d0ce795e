/*
 * Supplies Glide with image streams from a Retrofit image service. loadData launches an IO
 * coroutine that moves the o4c_art parameter out of the image url, rounds the width up, and
 * requests the encoded url from the configured image endpoint. The stream is stored and passed to
 * Glide's callback; cleanup closes it, and cancel stops the coroutine through the stored job.
 */
package app.glide

import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly
import java.io.InputStream
import java.util.Objects

class ImageFetcher(
    private val url: GlideUrl,
    private val width: Int,
    private val preferences: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
) : DataFetcher<InputStream> {

    private val serviceFactory = ServiceCache(platformServices)

    private var stream: InputStream? = null
    /**
     * Parent of the fetch coroutine, kept so cancel can stop it; null until loadData runs.
     */
    private var job: Job? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            job = SupervisorJob().apply {
                @OptIn(DelicateCoroutinesApi::class)
                GlobalScope.launch(Dispatchers.IO + this) {
                    val uri = url.toStringUrl()
                        ?.toUri()
                    // the article id is taken out of the image url and sent as its own parameter
                    val articleId = try {
                        // Android throws here for opaque uris; the catch turns that into a null
                        // id, so the url is sent unchanged.
                        uri?.getQueryParameter("o4c_art")
                    } catch (e: Throwable) {
                        Log.e("ImageFetcher", "Error", e)
                        null
                    }
                    // With an id present, the query is rebuilt without o4c_art, so
                    // ?a=1&o4c_art=9&b=2 becomes ?a=1&b=2 with articleId 9; a repeated name keeps
                    // only its first value.
                    val finalUri = articleId?.let {
                        uri?.let { source ->
                            source.buildUpon().apply {
                                clearQuery()
                                source.queryParameterNames
                                    .filter { name -> name != "o4c_art" }
                                    .associate { name -> name to source.getQueryParameter(name) }
                                    .forEach { (key, value) ->
                                        appendQueryParameter(key, value)
                                    }
                            }.build()
                        }
                    } ?: uri
                    // With no parsable url, the coroutine ends without calling either callback.
                    if ( finalUri == null ) return@launch

                    // The width step below gives 300 for 250 and 400 for exactly 300, since
                    // integer division drops the remainder before a full hundred is added.
                    try {
                        // round the requested width up to the next hundred
                        val width = (this@ImageFetcher.width / 100 + 1)*100
                        // A null imageEndpoint throws here and, like any failure in this block,
                        // reaches onLoadFailed.
                        val service = serviceFactory.getService(
                            preferences.getMagazineConfiguration().imageEndpoint!!,
                            ImageService::class.java
                        )
                        // The whole url is encoded once here because fetchImage declares its url
                        // parameter as already encoded.
                        val encodedUrl = Uri.encode(finalUri.toString())
                        val response = service.fetchImage(
                            link = encodedUrl,
                            width = width,
                            articleId = articleId,
                        )
                        val contentLength = Objects.requireNonNull(response, "Argument must not be null").contentLength()
                        val stream = ContentLengthInputStream.obtain(response.byteStream(), contentLength)
                        this@ImageFetcher.stream = stream
                        callback.onDataReady(
                            stream
                        )
                    } catch (e: Exception) {
                        callback.onLoadFailed(e)
                    }
                }
            }
        } catch (e: Throwable) {
            // Only errors while setting up the launch land here; failures inside the coroutine are
            // handled above.
            Log.e("PlatformImageFetcher", "Error loading data", e)
        }
    }

    override fun getDataClass() = InputStream::class.java

    override fun cleanup() {
        stream?.closeQuietly()
    }

    override fun cancel() {
        job?.cancel()
    }

    override fun getDataSource() = DataSource.REMOTE

    override fun hashCode(): Int = super.hashCode()

}
