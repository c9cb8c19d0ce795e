package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonClass

/**
 * The body of a platform vimeo URL request.
 *
 * @property approach The upload approach, "tus" by default.
 * @property size The overall size of the upload
 * @suppress
 */
@JsonClass(generateAdapter = true)
internal class PlatformVimeoUrlRequestBody(
        val approach: String? = "tus",
        val size: String
)
