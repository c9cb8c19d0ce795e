/*
 * Declares a Retrofit suspend call that PATCHes a request body to a caller-given URL with fixed
 * tus upload headers and returns the raw response.
 */
package app.content.io

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Url

interface UploadService {
    /**
     * Upload-Offset is fixed at 0, so every call declares its body starts at offset zero.
     */
    @Headers(
        "Accept: application/vnd.vimeo.*+json;version=3.4",
        "Content-Type: application/offset+octet-stream",
        "Upload-Offset: 0",
        "Tus-Resumable: 1.0.0"
    )
    @PATCH
    suspend fun patchChunk(
        @Url uploadUrl: String,
        @Body body: RequestBody
    ): Response<ResponseBody>
}
