/*
 * Carries a required type and member list, plus a name and an image that both default to null.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationPropertiesBody(
        val name: String? = null,
        val type: String,
        val members: List<String>,
        val image: String? = null)
