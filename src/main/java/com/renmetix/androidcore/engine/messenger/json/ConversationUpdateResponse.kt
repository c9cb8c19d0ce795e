/*
 * Holds a single nullable Date under the key mdate.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConversationUpdateResponse(val mdate: Date?)
