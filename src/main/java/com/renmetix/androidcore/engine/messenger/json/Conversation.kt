package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Property names must match the JSON keys in ConversationJsonAdapter's options. id, members,
 * cdate, type and auto are required.
 */
@JsonClass(generateAdapter = true)
data class Conversation(
    val id: String,

    val members: List<String>,

    val cdate: Date,

    val mdate: Date?,

    val type: String,

    val props: Map<String, Any>?,

    val lastSeenMsgDate: Date?,

    val newMsgCount: Int?,

    // The latest conversation message
    val latestMsg: Message?,

    // Indicates the convo is auto created.
    val auto: Boolean
)
