package app.feed.service

import app.article2.Channel
import app.core.CoreApplicationModel
import app.core.refreshChannel

/** Refreshes the articles of [channel] through the app model ([CoreApplicationModel.refreshChannel]). */
suspend fun refreshChannelCoroutine(model: CoreApplicationModel, channel: Channel) = model.refreshChannel(channel)
