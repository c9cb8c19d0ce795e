package app.content.io

import android.content.Context
import android.net.Uri
import android.util.Log

/**
 * One video upload step of a reporter post: sends the compressed copy of the video to Vimeo through
 * [PlatformVideoClient] and gives the video's reference for the post's media ("videoId",
 * "vimeoAddInId", "upload-offset"), or null when the upload did not complete. The compressed copy
 * is a temporary file: it is removed once Vimeo holds all of it.
 */
class VimeoUploadBlock(
    private val appContext: Context,
    private val compressedVideo: Uri,
    private val platformVideoClient: PlatformVideoClient,
    private val vimeoAddInId: String,
    private val logEnabled: Boolean
) {
    suspend fun run(): Map<String, Any?>? {
        val result = platformVideoClient.uploadVideoToVimeo(
            appContext,
            compressedVideo,
            vimeoAddInId,
            true
        )
        if (logEnabled) {
            Log.i("VimeoUploadBlock", "Upload of $compressedVideo to add-in $vimeoAddInId: ${result ?: "not completed"}")
        }
        return result
    }
}
