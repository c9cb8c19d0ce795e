/*
 * Handles the broadcast sent once the user picks a target in a share chooser. It reads the
 * article, source and optional channel ids from the extras, then builds a JSON analytics event
 * naming the chosen app's package. The event is queued through Analytics, backed by CoreDatabase,
 * inside a coroutine.
 */
package com.renmetix.androidcore.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import c.a.a.c.preferences.SecurePreferences

import com.renmetix.androidcore.engine.database.CoreDatabase

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.TimeZone

class ShareArticleBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // Missing extras default to 0, which fails the > 0 check below, so no event is
            // recorded.
            val articleId = intent.getLongExtra("ARTICLE_ID", 0)
            val sourceId = intent.getLongExtra("SOURCE_ID", 0)
            var channelId: Long? = intent.getLongExtra("CHANNEL_ID", 0)

            // extract package name of the component that user has selected
            val componentName =
                intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

            if (articleId > 0 && sourceId > 0) {
                // a channel id of 0 means there is no channel
                if (channelId == 0L) {
                    channelId = null
                }

                if (context != null) {
                    val coreDatabase = CoreDatabase.getInstance(
                        context,
                        SecurePreferences.create(context)
                    )

                    val analytics = Analytics(coreDatabase, null, context)

                    // The coroutine is not tied to the receiver, so onReceive returns before the
                    // event is stored.
                    GlobalScope.launch {
                        // The comma after source_type is added only when the collection fields
                        // follow, so the fragment stays valid. Example: channelId 5 adds
                        // "collection": 5; null or -1 omits both fields.
                        val eventChanges = """
      "type": "share_article",
      "referer": "${componentName?.packageName}",
      "item": $articleId,
      "source": $sourceId,
      "item_type": "platform_article",
      "source_type": "platform_source"${if (channelId != null && channelId != -1L) "," else ""}
      ${
                            if (channelId != null && channelId != -1L)
                            """
        "collection": $channelId,
        "collection_type": "platform_channel"
      """.trimIndent()
                            else
                                ""
                        }
    """.trimIndent()

                        val newEvent = AnalyticsEventData(
                            0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${ -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 },
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${eventChanges.prependIndent("    ")}
  }
""".trimIndent()
                        )
                        analytics.addChange(newEvent)
                    }
                }
            }
        }
    }
}
