package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonClass

/**
 * The body of an image upload request.
 *
 * @property image The image to upload.
 * @property mimeType The MIME type of the image.
 * @suppress
 */
@JsonClass(generateAdapter = true)
internal class ImageMediaUploadRequestBody(
        val image: String,
        val mimeType: String
)
