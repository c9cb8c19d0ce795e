/*
 * Declares Retrofit GET calls on the root path of an image endpoint, passing the source url, the
 * width or type, and an optional article id as query parameters.
 */
package app.glide

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ImageService {
    // the link is passed in already encoded
    @GET("/")
    suspend fun fetchImage(
        @Query(encoded = true, value = "url") link: String,
        @Query("w") width: Int,
        @Query("art") articleId: String?
    ): ResponseBody

    /**
     * Unlike fetchImage, Retrofit encodes the url here itself.
     */
    @GET("/")
    @Streaming
    suspend fun fetchImageWithType(
        @Query("url") link: String,
        @Query("type") type: String?
    ): ResponseBody

    @GET("/")
    @Streaming
    fun fetchImageResponse(
        @Query("url") link: String,
        @Query("type") type: String,
        @Query("art") articleId: String
    ): Call<ResponseBody>
}
