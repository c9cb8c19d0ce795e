package com.renmetix.androidcore.engine.statistics

import app.analytics.AnalyticsEventData

/**
 * A statistics event for the analytics inbox: [data] is the event's JSON. The database assigns the
 * id; Analytics.addChange fills in the "{online}" placeholder when the event is stored.
 */
fun StatisticsEvent(data: String): AnalyticsEventData = AnalyticsEventData(0L, data, 1)
