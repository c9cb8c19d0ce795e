/*
 * Uploads a video to Vimeo in three steps: it asks the platform for an upload target sized to the
 * file, sends the file content to Vimeo in one PATCH, and checks Vimeo's upload-offset header
 * against the file size. Platform calls go through an UploadApi fetched from a ServiceCache with
 * the stored magazine token. Vimeo calls use a separate Retrofit service that is built lazily. One
 * Moshi adapter turns every platform string reply into a Map, and parse failures become null
 * rather than exceptions. A separate entry point loads a temporary token for a URL path.
 */
package app.content.io

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import app.json.JsonSerializer
import app.json.getJsonAt
import app.json.mapType
import app.network.CertificateTransparencyOn
import app.network.ProgressListener
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.appmattus.certificatetransparency.CTInterceptorBuilder
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class PlatformVideoClient(
    private val appPreferences: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory
) {
    /**
     * Shared by getVimeoUploadUrl and loadTemporaryTokenForUrl to parse raw JSON strings into
     * untyped maps.
     */
    val responseData = JsonSerializer.moshi.adapter<Map<String, Any>>(mapType)
    private val apiFactory = ServiceCache(platformServices)

    /**
     * Evaluated on each call, and the !! throws when no token is stored.
     */
    internal fun getUploadApi(): UploadApi = apiFactory.getService(
        appPreferences.magazineConfiguration.token!!,
        UploadApi::class.java
    )

    /**
     * The size goes into the request body as a decimal string, and a reply that fails to parse
     * returns null.
     */
    suspend fun getVimeoUploadUrl(addInId: String, size: String): Map<String, Any>? {
        val socialRes = AppUtils.runCatchingSuspend {
            getUploadApi()
                .createVimeoUpload(addInId = addInId, body = PlatformVimeoUrlRequestBody(
                    size = size
                ))
        }
        return try {
            responseData.fromJson(socialRes)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Built once on first access and then reused. It talks to the Vimeo API host directly, not to
     * the platform, through an OkHttp client whose network interceptor applies certificate
     * transparency checks.
     */
    val vimeoApi by lazy {
        val client = OkHttpClient.Builder().apply {
            addNetworkInterceptor(certificateTransparencyInterceptor(CertificateTransparencyOn.INSTANCE as CTInterceptorBuilder.() -> Unit))
        }.build()
        val builder = AppUtils.createConverterFactory(JsonSerializer.moshi)
            .apply {
                client(client)
                baseUrl("https://api.vimeo.com")
            }
        builder
            .build()
            .create(UploadService::class.java)
    }

    suspend fun loadTemporaryTokenForUrl(url: HttpUrl): Map<String, Any>? =
        withContext(Dispatchers.IO) {
            // A thrown call, including the !! on a missing token, is logged and ends the coroutine
            // with null instead of propagating.
            val json = try {
                // encodedPath keeps the path's percent-encoding, which matches the encoded = true
                // query parameter declared in UploadApi.
                getUploadApi().getTemporaryToken(url.encodedPath)
            } catch (e: Throwable) {
                Log.e(TAG, "Error loading tempt for $url")
                return@withContext null
            }
            if (json == null) {
                null
            } else try {
                responseData.fromJson(json)
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * Upload the video to Vimeo only.
     *
     * ```
     * Map<String, String>?(
     *   "videoId" to videoId,
     *   "vimeoAddInId" to addInId,
     *   "upload-offset" to fileSize.toString()
     * )
     * ```
     */
    suspend fun uploadVideoToVimeo(
        context: Context,
        uri: Uri,
        addInId: String,
        deleteSource: Boolean
    ): Map<String, String>? = withContext(Dispatchers.IO) {
        // The byte size comes from the provider's OpenableColumns.SIZE column. A null cursor, a
        // missing column or an empty cursor each return null before any network call is made.
        val fileSize = context.contentResolver.query(uri, null, null, null, null)?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (nameIndex < 0 || !it.moveToFirst()) null else it.getLong(nameIndex)
        } ?: return@withContext null
        // get url target
        val vimeoRes = getVimeoUploadUrl(
            addInId,
            fileSize.toString()
        ) ?: return@withContext null
        val videoId: String? = vimeoRes.getJsonAt("videoId")
            .b(String::class.java, true)
        val videoUrl: String? = vimeoRes.getJsonAt("uploadUrl")
            .b(String::class.java, true)
        // Both values must be present and non-empty, or nothing is sent to Vimeo.
        if (videoUrl.isNullOrEmpty() || videoId.isNullOrEmpty()) {
            return@withContext null
        }
        var result: Map<String, String>? = null
        // do the upload
        val patchResponse = AppUtils.runCatchingSuspend {
            // The whole stream goes in a single PATCH. The listener callbacks are empty, so no
            // progress is reported.
            vimeoApi.patchChunk(
                videoUrl, ContentUriRequestBody(
                    context.contentResolver, uri,
                    object : ProgressListener {
                        override fun onProgress(progress: Int) {}

                        override fun onComplete() {}
                    }
                )
            )
        }
        // response from Vimeo
        val raw = patchResponse?.raw() ?: return@withContext null
        // Success needs HTTP 204 and an upload-offset header equal to the file size as a string.
        // For a 1048576-byte file the header must read 1048576. A shorter offset such as 524288
        // leaves result null and keeps the source.
        if (raw.code == 204) {
            val uploadOffset = raw.headers.get("upload-offset")
            val canEvaluate = uploadOffset == fileSize.toString()
            if (canEvaluate) {
                result = mapOf(
                    "videoId" to videoId,
                    "vimeoAddInId" to addInId,
                    "upload-offset" to uploadOffset.orEmpty()
                )
                // The source is deleted only after Vimeo's offset confirms the full length was
                // received.
                if (deleteSource) {
                    context.contentResolver.delete(uri, null, null)
                }
            }
        }
        // finally dispatch
        result
    }

    private companion object {
        const val TAG = "WebViewClient"
    }
}
