package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

/**  The JSON representation of a link between a parent and a child Channel.
 *
 * @property parent The ID of the parent Channel.
 * @property child The ID of the child Channel.
 * @constructor Creates a `ChannelChannelJson`.
 */
@JsonClass(generateAdapter = true)
internal data class ChannelChannelJson(
    val parent: Long?,
    val child: Long
)  // data class ChannelChannelJson
