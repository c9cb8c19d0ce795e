package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

/**  The JSON representation of a Source.
 *
 * @property id The ID of the Source.
 * @property label The label of the Source.
 * @property name The name of the Source.
 * @property kind The content Source kind.
 * @property srckind The kind of source.
 * @property srctype The type of source.
 * @property sort The sort order of the Source.
 * @constructor Creates a `SourceJson`.
 */
@JsonClass(generateAdapter = true)
data class SourceJson(
    val id: Long,
    val label: String? = null,
    val name: String? = null,
    val kind: String? = null,
    val srckind: String? = null,
    val srctype: String? = null,
    val sort: Int = 0
)  // data class SourceJson
