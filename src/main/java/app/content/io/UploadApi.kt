/*
 * Declares the platform's upload endpoints for Retrofit. Each suspend call returns the raw
 * response body as a String, and callers parse it into a map themselves.
 */
package app.content.io

import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface UploadApi {

    @POST("upload-media")
    suspend fun uploadMedia(@Body body: ImageMediaUploadRequestBody): String

    @POST("upload-media/addin/{addInId}/vimeo/upload/")
    suspend fun createVimeoUpload(
        @Path("addInId") addInId: String,
        @Body body: PlatformVimeoUrlRequestBody
    ): String

    /**
     * The path is sent without further encoding, so callers must pass one that is already encoded.
     */
    @GET("tempt")
    suspend fun getTemporaryToken(@Query("path", encoded = true) path: String): String
}
