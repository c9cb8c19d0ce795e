/*
 * Turns an image at a content Uri into a platform upload. It decodes the bitmap with rotation
 * applied, compresses it to JPEG, Base64-encodes the bytes and posts them through an UploadApi
 * taken from a ServiceCache keyed by the stored magazine token. A shared Moshi adapter parses the
 * string reply into a Map. The source is deleted only when that parse gives a non-null map.
 */
package app.content.io

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import app.json.JsonSerializer
import app.json.mapType
import app.media.MediaUtilsKt.decodeRotatedBitmap
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils
import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads images to the platform.
 */
class PlatformImageUploader(
    private val appPreferences: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory
) {

    private val responseData = JsonSerializer.moshi.adapter<Map<String, Any>>(mapType)
    private val apiFactory = ServiceCache(platformServices)

    suspend fun uploadImage(uri: Uri, context: Context, deleteSource: Boolean): Map<String, Any>? =
        withContext(Dispatchers.IO) {
            // decode bitmap from uri
            val bitmap = decodeRotatedBitmap(uri, context) ?: return@withContext null
            // get bytes
            val stream = ByteArrayOutputStream()
            // Quality is 80 on the 0–100 scale. The compressed bytes are copied into the stream,
            // so the bitmap can be recycled once compress has run, but not before.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            val encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            bitmap.recycle()
            // finally upload
            val socialRes = AppUtils.runCatchingSuspend {
                // The !! throws when no token is stored, and that throw happens inside the
                // runCatchingSuspend block.
                val api = apiFactory.getService(
                    appPreferences.magazineConfiguration.token!!,
                    UploadApi::class.java
                )
                api.uploadMedia(
                    ImageMediaUploadRequestBody(encoded, "image/jpeg")
                )
            }
            // Any Throwable from parsing gives null, and null skips the also block below. A reply
            // that does not parse to a map therefore leaves the source image in place.
            try {
                // return result
                responseData.fromJson(socialRes)
            } catch (e: Throwable) {
                null
            }?.also {
                if (deleteSource) {
                    context.contentResolver.delete(uri, null, null)
                }
            }
        }
}
