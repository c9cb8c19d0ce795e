/*
 * Builds a view-duration analytics event and queues it on the context's settings store. The
 * message is the milliseconds since visibleSince, along with the channel (or "unknown channel"
 * when channelId is -1), the article id and the source id. It is wrapped with a timestamp and the
 * negated timezone offset in minutes, so UTC+2 gives -120. Clearing visibleSince afterwards stops
 * a second pause from sending a duplicate.
 */
package app.article.detail

import app.analytics.AnalyticsEventData
import java.util.TimeZone

suspend fun ArticleDetailViewModel.sendPauseEvent(){
  val visibleSince=visibleSince?:return
  val analytics=context.settingsStore
  val article=context.article

  val data = """
      "type": "view",
      "msg": ${System.currentTimeMillis() - visibleSince.time},
      "renderer": "ArticleDetail",
      ${if (article.channelId == -1L) "\"item\": \"unknown channel\"" else "\"item\": ${article.channelId}"},
      "item_type": "platform_channel",
      "children": [{
        "id": ${article.id},
        "type": "platform_article",
        "source": ${article.sourceId},
        "source_type": "platform_source"
      }]
    """.trimIndent()
  val eventData = AnalyticsEventData(
    0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${-1 * (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000))},
    "deployType": "production",
    "msgtype": "${("event")}",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent()
  )

  analytics.addChange(eventData)
  this.visibleSince=null
}
