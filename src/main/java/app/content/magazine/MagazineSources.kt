package app.content.magazine

import app.article.config.ReporterConfiguration
import app.article.context.ArticleContextSelector
import app.article.context.ArticleQueryCount
import app.cache.schedule.ScheduleInserts
import app.article.context.ScreenContext
import app.remoteconfig.ArticleSelectorConfig
import app.remoteconfig.RemoteConfig
import com.renmetix.androidcore.engine.database.CoreDatabase

// The names the magazine screen reads the schedule, the selectors and the database by.

/** The scheduled inserts to show in [context] ([ScheduleInserts.getPendingForms]). */
internal fun ScheduleInserts.getScheduledInserts(context: ScreenContext) = getPendingForms(context)

/** The schedule, observed ([ScheduleInserts.liveData]). */
internal val ScheduleInserts.configuration get() = liveData

/** The article selectors of the remote config ([RemoteConfig.secondarySelectors]). */
internal val RemoteConfig.articleSelectors: List<ArticleSelectorConfig> get() = secondarySelectors

/** The selector's own data ([ArticleSelectorConfig.rawData]). */
internal val ArticleSelectorConfig.params: Map<String, Any> get() = rawData

/** The number of articles the selector's query gives ([ArticleQueryCount]). */
internal suspend fun ArticleContextSelector.countArticles(): Int = ArticleQueryCount(this).getQueryResultsCount()

/** The reporter configuration, observed ([ReporterConfiguration.cachedConfig]). */
internal val ReporterConfiguration.Companion.sources get() = ReporterConfiguration.cachedConfig

internal val CoreDatabase.profileCollectionDao get() = profileCollectionDao()

internal val CoreDatabase.itemDao get() = itemDao()
