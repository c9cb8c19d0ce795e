package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

/**  The JSON representation of a Channel.
 *
 * @property id The ID of the Channel.
 * @property sort The sort order of the Channel.
 * @property name The name of the Channel.
 * @property label The label of this Channel.
 * @property channeltype Type of this Channel.
 * @property channelinfo Info about the type of this Channel.
 * @property sources The Sources in the Channel.
 * @property language The language of this Channel.
 * @property user_sort The user sort order of this Channel.
 * @constructor Creates a `ChannelJson`.
 */
@JsonClass(generateAdapter = true)
data class ChannelJson(
    val id: Long,
    val sort: Int?,
    val name: String?,
    val label: String? = null,
    val channeltype: String?,
    val channelinfo: String?,
    val sources: List<Map<String, Any>>? = null,
    val language: String? = null,
    val user_sort: Int? = null
)  // data class ChannelJson
