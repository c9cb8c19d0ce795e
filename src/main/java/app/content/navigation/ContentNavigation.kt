package app.content.navigation

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.renmetix.androidcore.BuildConfig
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.android.header.ChannelHeader
import app.ui.navigateSafe as navigateSafely
import app.ui.navigateToStart
import app.ui.toJsonMap as toParcelableMap
import com.renmetix.androidcore.content.settings.ModuleType
import com.renmetix.androidcore.content.settings.PollTableParcelable
import com.renmetix.androidcore.content.settings.SettingsScreen
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import app.ui.badge.Tab as BottomTab
import app.article.context.AdContext
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ConversationContext as ChatContext
import app.ui.style.ComponentType
import app.article.context.MessengerContext
import com.renmetix.androidcore.engine.context.ModuleContext
import app.article.context.NotificationContext as NotificationCenterContext
import app.article.context.PageContext
import app.article.context.ScreenContext as ParentContext
import app.article.context.PlatformContext as RootContext
import app.article.context.ComponentContext as SettingsContext
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.database.entity.SourceEntity
import com.renmetix.androidcore.engine.database.relation.ArticleWithSource
import com.renmetix.androidcore.engine.database.relation.FilteredChannel
import com.renmetix.androidcore.engine.deeplink.DeepLinkType
import app.alert.AlertParams as DialogSpec
import com.renmetix.androidcore.engine.feature.ChannelFeatures
import app.config.ConfigKey as InfoKey
import app.i18n.StringKey as LocalizationKey
import com.renmetix.androidcore.engine.module.ModuleItem
import com.renmetix.androidcore.engine.module.type.HeaderModule
import com.renmetix.androidcore.engine.module.type.Poll
import com.renmetix.androidcore.engine.module.type.Quiz
import com.renmetix.androidcore.engine.module.type.Survey
import app.plugin2.Plugin
import com.renmetix.androidcore.engine.plugin.PluginSource
import com.renmetix.androidcore.engine.statistics.StatisticsEvent
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import app.json.getJsonAt as property
import com.renmetix.androidcore.util.LinkUtils
import app.media.dispatcher as background
import com.ortec.sciencrew.R
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import app.alert.AlertParams
import app.article.config.ObvaVexConfiguration
import app.alert.AlertPresenter
import app.article.timeline.TimelineClient
import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.article.context.ScreenContext
import app.article.dao.ArticleDao
import app.article.dao.ItemDao
import app.article2.Channel
import app.core.CoreLiveData
import app.i18n.StringKey
import app.section.UserProfile
import app.section.UserProfileRepository
import app.i18n.Translator
import app.media.ResultCallback
import app.plugin2.BrowserType
import app.remoteconfig.RemoteConfig
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

class ContentNavigation(
    val rootContext: RootContext
) {

  companion object

  /**
   * Loads an article from the local database. If [limitedByChannel] is given, the article is only
   * found within that channel.
   */
  suspend fun loadArticleFromDatabase(
      articleId: Long,
      limitedByChannel: Long?
  ): ArticleContext? {
    if (limitedByChannel == null) {
      val article = database().articleDao().getFullArticle(articleId) ?: return null
      return generateArticleContextFor(article)
    }
    val article =
        database().articleDao().getFullArticleInChannel(articleId, limitedByChannel) ?: return null
    val channelEntity = database().channelDao().getChannel(limitedByChannel) ?: return null
    val channelContext = ChannelContext(channelEntity, rootContext)
    return ArticleContext.fromFullArticle(article, channelContext)
  }

  suspend fun loadChannelFromDatabase(channelId: Long): ChannelContext? {
    val channel = database().channelDao().getChannel(channelId) ?: return null
    return ChannelContext(channel, rootContext)
  }

  /** Downloads an article by its external id; the loading indicator is shown meanwhile. */
  suspend fun loadExternalArticleFromBackend(externalId: String): ArticleContext? {
    return try {
      engine().loading.set(true)
      val article = api().downloadExternalArticle(externalId)
      // The channel is resolved from the database if it is known there
      val channelId = article.article.channelId
      val channel = database().channelDao().getChannels(listOf(channelId)).firstOrNull()
      val parentContext = channel?.let { ChannelContext(it, rootContext) }
      ArticleContext.fromDetail(article, parentContext ?: rootContext)
    } catch (th: Throwable) {
      Log.w("Navigation", "Failed to download external article", th)
      null
    } finally {
      engine().loading.set(false)
    }
  }

  /** Opens the comments of an article, optionally pointing at a single comment. */
  suspend fun openArticleAndCommentsById(
      view: View,
      articleId: Long,
      commentId: Long?
  ) {
    withContext(Dispatchers.IO) {
      val existingArticle = database().articleDao().getFullArticle(articleId) ?: return@withContext
      val articleContext = ArticleContext.fromFullArticle(existingArticle, rootContext)
      if (commentId == null) {
        withContext(Dispatchers.Main) { openArticleComments(view, articleContext, null) }
        return@withContext
      }
      var comment =
          database().commentDao().getComment(
              commentId,
              existingArticle.article.id,
              existingArticle.article.channelId,
              existingArticle.article.channelCategory
          )
      if (comment == null) {
        // Not stored locally yet: refresh the comments and look again
        runCatching { articleContext.comments().refresh() }
        comment =
            database().commentDao().getComment(
                commentId,
                existingArticle.article.id,
                existingArticle.article.channelId,
                existingArticle.article.channelCategory
            )
      }
      if (comment == null) {
        Log.e("ContentNavigation", "Article comment $commentId not found")
        return@withContext
      }
      val parentComment =
          comment.comment?.parent_id?.let { parentId ->
            database().commentDao().getComment(
                parentId.toLong(),
                existingArticle.article.id,
                existingArticle.article.channelId,
                existingArticle.article.channelCategory
            )
          }
      withContext(Dispatchers.Main) {
        openArticleComments(
            view,
            articleContext,
            mapOf("commentId" to commentId, "parentCommentId" to parentComment?.comment?.id)
        )
      }
    }
  }

  /** Opens the comments; users without a full name are asked to complete their profile first. */
  fun openArticleComments(view: View, ctx: ParentContext, payload: Map<String, Any?>?) {
    val userProfileEntity = userProfiles().currentProfile()
    if (userProfileEntity == null) {
      Log.e("ContentNavigation", "openArticleComments - no user profile found")
      return
    }
    val fullName = userProfileEntity.fullName
    if (fullName != null && !fullName.isBlank()) {
      val bundle =
          Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(ctx.contextId(), payload?.toParcelableMap())
            )
          }
      view.findNavController().navigateSafely(R.id.to_commentsFragment, bundle)
      return
    }
    val dialogs = dialogs()
    val localization = localization()
    dialogs.show(
        DialogSpec(
            localization.get(LocalizationKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
            localization.get(LocalizationKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
            localization.get(LocalizationKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
            localization.get(LocalizationKey.CANCEL)
        ),
        DialogInterface.OnClickListener { _, _ -> openUserProfile(view, true) }
    )
  }

  suspend fun openChannelOrderView(view: View, channelContext: ChannelContext) {
    if (channelContext.sourceCount() <= 0) {
      channelContext.dialogs().show(
          DialogSpec.channelOrderUnavailable(channelContext.localization())
      )
      return
    }
    val bundle =
        Bundle().apply {
          putParcelable(
              "navDestinationVariables",
              NavDestinationVariables(channelContext.contextId(), null)
          )
        }
    withContext(Dispatchers.Main) {
      view.findNavController().navigateSafely(R.id.to_channelOrderFragment, bundle)
    }
  }

  fun openAppDebug(onView: View, context: ParentContext?) {
    val ctx = context ?: rootContext
    val bundle =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(ctx.contextId(), null))
        }
    onView.findNavController().navigateSafely(R.id.to_app_debug_fragment, bundle)
  }

  /** Open create post fragment in order to edit the provided context type */
  fun openEditPost(view: View, context: ParentContext, metadata: Map<String, Any?>?) {
    val userProfileEntity = userProfiles().currentProfile()
    if (userProfileEntity == null) {
      Log.e("ContentNavigation", "openEditPost - no user profile found")
      return
    }
    val fullName = userProfileEntity.fullName
    if (fullName != null && !fullName.isBlank()) {
      val bundle =
          Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.contextId(), metadata?.toParcelableMap())
            )
          }
      view.findNavController().navigateSafely(R.id.to_editPostFragment, bundle)
      return
    }
    val dialogs = dialogs()
    val localization = localization()
    dialogs.show(
        DialogSpec(
            localization.get(LocalizationKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
            localization.get(LocalizationKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
            localization.get(LocalizationKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
            localization.get(LocalizationKey.CANCEL)
        ),
        DialogInterface.OnClickListener { _, _ -> openUserProfile(view, true) }
    )
  }

  /** Opens a form; if it is unknown, the configuration is refreshed once before retrying. */
  suspend fun openFormWithId(formId: Int, view: View) {
    var formContext = rootContext.contentConfiguration().formContext(formId, rootContext)
    if (formContext == null) {
      rootContext.application.services.dataEngine.refreshConfiguration()
      formContext = rootContext.contentConfiguration().formContext(formId, rootContext)
    }
    val form = formContext
    withContext(Dispatchers.Main) {
      form?.let { handleSelect(it, view, false) }
    }
  }

  suspend fun openMessenger(view: View, ctx: ParentContext?, chatId: String?) {
    val messengerCtx = MessengerContext(ctx ?: rootContext).apply { openedDirectly = true }
    if (chatId == null) {
      val menuItem =
          Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(messengerCtx.contextId(), null)
            )
          }
      withContext(Dispatchers.Main) {
        view.findNavController().navigateSafely(R.id.to_messengerFragment, menuItem)
      }
      return
    }
    withContext(Dispatchers.IO) {
      val selectedChat = database().chatDao().getChat(chatId)
      if (selectedChat != null) {
        val newContext = ChatContext(selectedChat, messengerCtx).apply { openedDirectly = true }
        val menuItem =
            Bundle().apply {
              putParcelable(
                  "navDestinationVariables",
                  NavDestinationVariables(newContext.contextId(), null)
              )
            }
        // Directly navigate into the given chat
        withContext(Dispatchers.Main) {
          view.findNavController().navigateSafely(R.id.to_chatFragment, menuItem)
        }
      } else {
        val menuItem =
            Bundle().apply {
              putParcelable(
                  "navDestinationVariables",
                  NavDestinationVariables(messengerCtx.contextId(), null)
              )
            }
        withContext(Dispatchers.Main) {
          view.findNavController().navigateSafely(R.id.to_messengerFragment, menuItem)
        }
      }
    }
  }

  /** Opens the notification center, switching to its tab if the bottom navigation has one. */
  suspend fun openNotificationCenter(view: View, ctx: ParentContext?) {
    val nnc = NotificationCenterContext(ctx ?: rootContext)
    val tabIndex = findTabIndexMatchingContext(nnc)
    if (tabIndex != null) {
      selectTab(tabIndex)
      return
    }
    nnc.openedDirectly = true
    val menuItem =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(nnc.contextId(), null))
        }
    withContext(Dispatchers.Main) {
      view.findNavController().navigateSafely(R.id.notificationCenterFragment, menuItem)
    }
  }

  suspend fun openPlugin(plugin: Plugin, view: View) {
    engine().loading.set(true)
    withContext(Dispatchers.IO) {
      try {
        activityHost().withActivity { activity -> activity.openPlugin(plugin, view) }
      } finally {
        engine().loading.set(false)
      }
    }
  }

  /** Opens a poll with the provided context. */
  fun openPoll(poll: Poll, context: ParentContext, view: View) {
    val menuItem =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(context.contextId(), null))
          val table = poll.table()
          putParcelable(
              "BASIC_TABLE_PARCELABLE",
              if (table != null) PollTableParcelable(table = table) else null
          )
        }
    view.findNavController().navigateSafely(R.id.to_basicTableFragment, menuItem)
  }

  suspend fun openUri(
      uri: Uri,
      source: PluginSource? = null,
      view: View? = null,
      title: String? = null
  ) {
    withContext(Dispatchers.Main) {
      activityHost().withActivity { activity -> activity.openUrl(uri, source, title, view) }
    }
  }

  /** Opens the quiz in a new fragment. */
  fun openQuiz(quiz: Quiz, context: ParentContext, view: View) {
    val menuItem =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(context.contextId(), null))
          putParcelable("QUIZ_PARCELABLE", quiz.toParcelable())
        }
    view.findNavController().navigateSafely(R.id.to_quizFragment, menuItem)
  }

  fun openSearch(view: View, context: ParentContext) {
    val menuItem =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(context.contextId(), null))
        }
    view.findNavController().navigateSafely(R.id.to_searchFragment, menuItem)
  }

  /**
   * Opens the settings screen named in [metadata]. A screen with a single section holding a single
   * item opens that item directly.
   */
  fun openSettings(view: View, metadata: Map<String, Any?>?) {
    val settingsName = metadata?.property("name")?.valueAs(String::class.java, true)
    val rawSettings = settingsName?.let { rootContext.configuration().screenConfig(it) }
    val sections = rawSettings?.property("sections")?.valueAs(List::class.java, true)
    if (rawSettings != null && sections != null && sections.size == 1) {
      val settings = SettingsScreen.from(rawSettings, rootContext)
      val modules =
          SettingsScreen.itemsFor(
              (sections.first() as Map<*, *>).property("modules"),
              settings,
              rootContext.moduleRegistry()
          )
      if (modules.size == 1) {
        val sectionModule = modules.firstOrNull()
        if (sectionModule != null) {
          settings.open(sectionModule, view, true)
          return
        }
      }
    }
    val ctx = SettingsContext(rootContext).apply { openedDirectly = true }
    val menuItem =
        Bundle().apply {
          putParcelable(
              "navDestinationVariables",
              NavDestinationVariables(ctx.contextId(), metadata?.toParcelableMap())
          )
        }
    view.findNavController().navigateSafely(R.id.to_settingsFragment, menuItem)
  }

  /** Opens the survey in a new fragment. */
  fun openSurvey(survey: Survey, context: ParentContext, view: View) {
    if (survey.isOpen()) {
      val menuItem =
          Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.contextId(), null)
            )
            val table = survey.table()
            putParcelable(
                "BASIC_TABLE_PARCELABLE",
                if (table != null) SurveyTableParcelable(table = table) else null
            )
          }
      view.findNavController().navigateSafely(R.id.to_basicTableFragment, menuItem)
    } else {
      dialogs().show(DialogSpec.surveyClosed(localization()))
    }
  }

  /** Opens the user profile module of the main screen, or the profile editor if there is none. */
  fun openUserProfile(view: View, asEdit: Boolean?) {
    val root = rootContext.configuration().screenConfig("main")
    if (root != null) {
      val sections = root.property("sections").valueAs(List::class.java, true)
      if (sections != null) {
        for (section in sections) {
          val modules =
              (section as Map<*, *>).property("modules").valueAs(List::class.java, true) ?: continue
          for (module in modules) {
            val moduleMap = module as Map<*, *>
            val typeCode = moduleMap.property("type").valueAs(String::class.java, true)
            val moduleType = typeCode?.let { code -> ModuleType.values().firstOrNull { it.code == code } }
            if (moduleType == ModuleType.USER_PROFILE) {
              val params = moduleMap.property("params").valueAs(Map::class.java, true)
              val menuItem =
                  Bundle().apply {
                    putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(rootContext.contextId(), params?.toParcelableMap())
                    )
                    putString("title", SettingsScreen.titleFor(moduleType, moduleMap, rootContext))
                    putBoolean("initiateFullRefreshIfNeeded", true)
                  }
              if (asEdit == true) {
                view.findNavController().navigateSafely(R.id.to_editUserProfileFragment, menuItem)
              } else {
                view.findNavController().navigateSafely(R.id.to_userProfileFragment, menuItem)
              }
              return
            }
          }
        }
      }
    }
    val menuItem =
        Bundle().apply {
          putParcelable(
              "navDestinationVariables",
              NavDestinationVariables(rootContext.contextId(), null)
          )
          putBoolean("initiateFullRefreshIfNeeded", true)
        }
    view.findNavController().navigateSafely(R.id.editUserProfileFragment, menuItem)
  }

  suspend fun selectTab(tabIndex: Int) {
    suspendCoroutine<Unit> { continuation ->
      activityHost().withActivity { activity ->
        activity.selectTab(tabIndex)
        continuation.resume(Unit)
      }
    }
  }

  /** Returns the path segment that follows the first occurrence of [segment], if any. */
  fun segmentAfter(segments: List<String>, segment: String): String? {
    return segments.dropWhile { it != segment }.drop(1).firstOrNull()
  }

  suspend fun findTabIndexMatchingContext(context: ParentContext): Int? {
    var tabIndex: Int? = null
    suspendCoroutine<Unit> { continuation ->
      activityHost().withActivity { activity ->
        tabIndex = activity.findTabIndex(context)
        continuation.resume(Unit)
      }
    }
    return tabIndex
  }

  suspend fun findTabMatchingContext(context: ParentContext): BottomTab? {
    var tab: BottomTab? = null
    suspendCoroutine<Unit> { continuation ->
      activityHost().withActivity { activity ->
        tab = activity.findTab(context)
        continuation.resume(Unit)
      }
    }
    return tab
  }

  suspend fun findTabWithPlugin(plugin: Plugin): Int? {
    var tabIndex: Int? = null
    suspendCoroutine<Unit> { continuation ->
      activityHost().withActivity { activity ->
        tabIndex = activity.findTabIndex(plugin)
        continuation.resume(Unit)
      }
    }
    return tabIndex
  }

  /** Builds an article context whose parent is the article's channel, if that channel is known. */
  suspend fun generateArticleContextFor(article: ArticleWithSource): ArticleContext? {
    val channel = database().channelDao().getChannel(article.article.channelId) ?: return null
    val parent = ChannelContext(channel, rootContext)
    return ArticleContext.fromDetail(
        ArticleDetail(article.article, article.source, article.tags),
        parent
    )
  }

  /**
   * Opens the given context. If [indicateLoading] is set and a bottom navigation tab matches the
   * context, that tab is selected instead.
   */
  suspend fun handleSelect(context: ParentContext, view: View, indicateLoading: Boolean = true) {
    Log.d("Navigation", "handleSelectOnContext")
    val tabIndex =
        if (indicateLoading) {
          findTabIndexMatchingContext(context)
        } else {
          null
        }

    if (tabIndex != null) {
      selectTab(tabIndex)
      return
    }

    when (context) {
      is ChannelContext -> handleSelectOnChannelContext(context, view, null)
      is ArticleContext -> handleSelectOnArticle(context, view)
      is AdContext -> handleSelectOnAd(context, view)
      is ModuleContext ->
          withContext(Dispatchers.IO) { handleSelectOnChannel(context.channelId, view) }
      is PageContext -> handleSelectInBackground(context, view)
      else -> Log.w("Navigation", "No handler")
    }
  }

  /** Handles actions on advertisement contexts. */
  suspend fun handleSelectOnAd(adContext: AdContext, view: View) {
    val data = adContext.ad
    val statistics = statistics()
    val item = ("\n      \"type\": \"ad_click\",\n      \"item\": " + data.id + "\n    ").trimIndent()
    statistics.send(
        StatisticsEvent(
            data =
                ("\n  {\n    \"cdate\": " + System.currentTimeMillis() +
                    ",\n    \"tz\": " +
                    TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1 +
                    ",\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n" +
                    item.prependIndent("    ") + "\n  }\n")
                    .trimIndent()
        )
    )

    if (data.isPlugin) {
      val url = data.url
      val pluginContext = if (url != null) Plugin.fromUrl(url, data.context.configuration()) else null
      if (pluginContext == null) {
        Log.w("ContentNavigation", "Could not handle this ad: " + data.id)
        return
      }
      openPlugin(pluginContext, view)
      return
    }
    val result = data.url
    if (result == null) {
      Log.w("ContentNavigation", "Could not handle this ad: " + data.id)
      return
    }
    openUri(Uri.parse(result.toString()))
  }

  /** Opens an article, loading it from the database first and from the backend otherwise. */
  suspend fun handleSelectOnArticle(
      articleId: Long,
      limitedByChannel: Long?,
      view: View
  ) {
    Log.d("Navigation", "handleSelectOnArticle: a:$articleId/c:$limitedByChannel")

    var articleContext = loadArticleFromDatabase(articleId, limitedByChannel)
    if (articleContext == null) {
      articleContext = loadArticleFromBackend(articleId)
    }

    if (articleContext == null) {
      dialogs().show(DialogSpec.articleNotFound(localization()))
      return
    }
    articleContext.openedDirectly = true
    handleSelect(articleContext, view)
  }

  suspend fun handleSelectOnArticle(articleContext: ArticleContext, view: View) {
    when (articleContext.componentType().ordinal) {
      2 -> {
        val url = articleContext.url()
        if (url != null) {
          val uri = Uri.parse(url)
          if (uri != null) {
            GlobalScope.launch { openUri(uri, null, view) }
          }
        }
      }
      3, 4 -> {
        if (articleContext.componentType() == ComponentType.ARTICLE_DETAIL) {
          articleContext.openedDirectly = true
        }
        withContext(Dispatchers.Main) {
          view.findNavController().navigateSafely(
              R.id.to_articleFragment,
              Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(articleContext.contextId(), null)
                )
              }
          )
        }
      }
      else ->
          Log.w(
              "Navigation",
              "ComponentType." + articleContext.componentType() + " is not implemented for articles!"
          )
    }
  }

  /** Opens a channel by id; unknown channels trigger a synchronization and a second lookup. */
  suspend fun handleSelectOnChannel(channelId: Long, view: View) {
    Log.d("Navigation", "handleSelectOnChannel: $channelId")

    val channel = loadChannelFromDatabase(channelId)
    if (channel != null) {
      handleSelect(channel, view)
      return
    }

    engine().loading.set(true)
    val refreshedChannel =
        try {
          engine().synchronize()
          loadChannelFromDatabase(channelId)
        } finally {
          engine().loading.set(false)
        }

    if (refreshedChannel == null) {
      dialogs().show(
          DialogSpec.fromKeys(
              localization(),
              LocalizationKey.CHANNEL_NOT_FOUND_TITLE,
              LocalizationKey.CHANNEL_NOT_FOUND_MESSAGE
          )
      )
      return
    }
    handleSelectOnChannelContext(refreshedChannel, view, null)
  }

  /** Handles a selected channel according to its component type. */
  suspend fun handleSelectOnChannelContext(
      context: ChannelContext,
      view: View,
      navigation: NavController? = null
  ) {
    Log.d(
        "Navigation",
        "handleSelectOnChannelContext: " + context.channel.id + " - " + context.channel.type
    )

    // Log the channel selection
    if (context.channel.category == "filtered_channel") {
      val filteredChannel = context.channel as FilteredChannel
      val statistics = statistics()
      val sourceIds = filteredChannel.sources.map { it.id }
      val item =
          ("\n      \"type\": \"collectionSelected\",\n      \"item\": " + filteredChannel.id +
              ",\n      \"item_type\": \"platform_channel\",\n      \"extra\": {\n        \"sources\": " +
              sourceIds + "\n      }\n    ")
              .trimIndent()
      statistics.send(
          StatisticsEvent(
              data =
                  ("\n  {\n    \"cdate\": " + System.currentTimeMillis() +
                      ",\n    \"tz\": " +
                      TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1 +
                      ",\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n" +
                      item.prependIndent("    ") + "\n  }\n")
                      .trimIndent()
          )
      )
    } else {
      val statistics = statistics()
      val item =
          ("\n      \"type\": \"collectionSelected\",\n      \"item\": " + context.channel.id +
              ",\n      \"item_type\": \"platform_channel\"\n    ")
              .trimIndent()
      statistics.send(
          StatisticsEvent(
              data =
                  ("\n  {\n    \"cdate\": " + System.currentTimeMillis() +
                      ",\n    \"tz\": " +
                      TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1 +
                      ",\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n" +
                      item.prependIndent("    ") + "\n  }\n")
                      .trimIndent()
          )
      )
    }

    // Get navigation controller from view if none was passed in.
    val navController = navigation ?: view.findNavController()
    val params = context.params()
    val componentType = context.componentType

    when (componentType.ordinal) {
      0 -> {
        // A configured "thumb" header module takes over the navigation
        val thumbModule =
            rootContext
                .contentConfiguration()
                .channelModules()
                ?.mapNotNull { ModuleItem.from(it, context) }
                ?.firstOrNull { item ->
                  item.isEnabled() &&
                      item is HeaderModule &&
                      item.params()?.property("component")?.valueAs(String::class.java, false) ==
                          "thumb"
                }
        if (thumbModule != null) {
          withContext(Dispatchers.Main) { thumbModule.open(context, view) }
          return
        }

        var count =
            context.database().articleDao().countArticles(context.channel.id, context.channel.category)
        // Header items are counted as well, so a channel with a header opens as a list
        if (count <= 1) {
          val styledHeader =
              ChannelHeader(context, params?.property("style")?.valueAs(Map::class.java, true))
          val headerModuleCount = context.contentConfiguration().headerModules(context).size
          val itemCount = ChannelHeader(context, null).items().size + headerModuleCount + count
          count = styledHeader.items().size + itemCount
        }

        if (count > 1 || context.channel.type == "filtered_channel") {
          withContext(Dispatchers.Main) {
            navController.navigateSafely(
                R.id.to_channelFragment,
                Bundle().apply {
                  putParcelable(
                      "navDestinationVariables",
                      NavDestinationVariables(context.contextId(), params?.toParcelableMap())
                  )
                }
            )
          }
          return
        }

        if (count == 1) {
          if (ChannelFeatures(context).canCreatePosts()) {
            withContext(Dispatchers.Main) {
              navController.navigateSafely(
                  R.id.to_channelFragment,
                  Bundle().apply {
                    putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.contextId(), params?.toParcelableMap())
                    )
                  }
              )
            }
            return
          }
          // A single article is opened directly
          val article =
              context.database().articleDao().getFirstArticle(context.channel.id, context.channel.category)
          val articleContext = article?.let { ArticleContext.fromArticle(it, context) }
          withContext(Dispatchers.Main) {
            if (articleContext != null) {
              navController.navigateSafely(
                  R.id.to_articleFragment,
                  Bundle().apply {
                    putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(articleContext.contextId(), null)
                    )
                  }
              )
            } else {
              navController.navigateSafely(
                  R.id.to_channelFragment,
                  Bundle().apply {
                    putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.contextId(), params?.toParcelableMap())
                    )
                  }
              )
            }
          }
          return
        }

        if (ChannelFeatures(context).canCreatePosts()) {
          val title = context.channel.title
          val localization = localization()
          dialogs().show(
              DialogSpec(
                  localization.get(LocalizationKey.SOCIAL_WALL_EMPTY_CHANNEL_TITLE),
                  localization.get(LocalizationKey.SOCIAL_WALL_EMPTY_CHANNEL_MESSAGE)
                      .replace("%s", title ?: localization.get(LocalizationKey.CHANNEL)),
                  localization.get(LocalizationKey.OK),
                  localization.get(LocalizationKey.CANCEL)
              ),
              DialogInterface.OnClickListener { _, _ -> openEditPost(view, context, null) }
          )
          return
        }
        if (context.channel.type == "filtered_channel") {
          withContext(Dispatchers.Main) {
            navController.navigateSafely(
                R.id.to_channelFragment,
                Bundle().apply {
                  putParcelable(
                      "navDestinationVariables",
                      NavDestinationVariables(context.contextId(), params?.toParcelableMap())
                  )
                }
            )
          }
          return
        }
        dialogs().show(
            DialogSpec.fromKeys(
                localization(),
                LocalizationKey.CHANNEL_EMPTY_TITLE,
                LocalizationKey.CHANNEL_EMPTY_MESSAGE
            )
        )
      }

      1 -> {
        withContext(Dispatchers.Main) {
          navController.navigateSafely(
              R.id.to_channelFragment,
              Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(context.contextId(), null)
                )
              }
          )
        }
      }

      2 -> {
        val link = context.channel.link
        if (link != null) {
          val url = link.toHttpUrlOrNull()
          if (url != null) {
            handleSelectOnExternalUrl(url, view)
          }
        }
      }

      5 -> {
        val events =
            database().eventDao().getEvents(context.channel.id, context.channel.category, "agenda")
        val destination =
            if (events.isEmpty() && context.channel.type != "agenda") {
              R.id.to_channelFragment
            } else {
              R.id.to_agendaFragment
            }
        withContext(Dispatchers.Main) {
          navController.navigateSafely(
              destination,
              Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(context.contextId(), params?.toParcelableMap())
                )
              }
          )
        }
      }

      6 -> {
        val pluginParams = context.params()
        if (pluginParams != null) {
          val plugin = Plugin.fromParams(pluginParams, context.configuration(), null)
          if (plugin != null) {
            openPlugin(plugin, view)
            return
          }
        }
        val pluginLink = context.channel.pluginLink
        if (pluginLink != null) {
          val url = pluginLink.toHttpUrlOrNull()
          if (url != null) {
            openPlugin(Plugin.fromUrl(url, context.configuration()), view)
            return
          }
        }
        Log.w("ContentNavigation", "No url or params for plugin found")
      }

      7 -> {
        val obvaVexContext = configuration().features().obvaVexContext(context)
        if (obvaVexContext == null) {
          Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
          return
        }
        withContext(Dispatchers.Main) {
          view.findNavController().navigateSafely(
              R.id.to_obvaVexFragment,
              Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(obvaVexContext.contextId(), null)
                )
              }
          )
        }
      }

      12 -> {
        // The ticket comes from the user profile if the channel names a ticket field, else from the channel
        val ticketField =
            context.channel.getInfoProperty(InfoKey.TICKET_FIELD)?.valueAs(String::class.java, false)
        var ticket: String? = null
        if (ticketField != null) {
          ticket = userProfiles().currentProfile()?.getProfileString("tickets.$ticketField")
        }
        if (ticket == null) {
          ticket = context.channel.getInfoProperty(InfoKey.TICKET)?.valueAs(String::class.java, false)
        }
        if (ticket != null) {
          val bundle =
              Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(
                        context.contextId(),
                        mapOf("qrCodeText" to ticket).toParcelableMap()
                    )
                )
              }
          view.findNavController().navigateSafely(R.id.ticketFragment, bundle)
          return
        }
        dialogs().show(
            DialogSpec.fromKeys(
                localization(),
                LocalizationKey.TICKET_NOT_FOUND_TITLE,
                LocalizationKey.TICKET_NOT_FOUND_TEXT
            )
        )
      }

      else -> Log.w("Navigation", "Component type $componentType is not supported.")
    }
  }

  /**
   * Handles an external URL: universal links, known deep link schemes, articles stored under that
   * URL and finally opening the URL itself.
   */
  suspend fun handleSelectOnExternalUrl(
      uri: HttpUrl,
      view: View,
      indicateLoading: Boolean = false
  ) {
    Log.d("Navigation", "handleSelectOnExternalUrl: $uri")

    if (BuildConfig.APP_UNIVERSAL_LINK_DOMAINS.contains(uri.host)) {
      handleSelectOnUniversalLink(uri, view)
      return
    }

    val deepLinkType = DeepLinkType.values().firstOrNull { it.code == uri.scheme }
    if (deepLinkType != null) {
      when (deepLinkType.ordinal) {
        1, 2 -> Unit
        5 -> {
          // Opens the URL given in the "url" query parameter
          val webUri = Uri.parse(uri.toString())
          openUri(Uri.parse(webUri?.getQueryParameter("url")))
        }
        else -> Log.w("Navigation", "The $deepLinkType is not handled here.")
      }
      return
    }

    val localArticle =
        if (!indicateLoading) {
          database().articleDao().findByUrl(uri.toString()).firstOrNull()
        } else {
          null
        }

    if (localArticle != null) {
      val articleContext = generateArticleContextFor(localArticle) ?: return
      handleSelectOnArticle(articleContext, view)
      return
    }

    val handled =
        if (!indicateLoading) {
          withContext(Dispatchers.background()) {
            val channel = database().channelDao().findByLink(uri.toString())
            if (channel != null) {
              withContext(Dispatchers.Main) {
                handleSelect(ChannelContext(channel, rootContext), view)
              }
              true
            } else {
              false
            }
          }
        } else {
          false
        }
    if (!handled) {
      openUri(Uri.parse(uri.toString()))
    }
  }

  suspend fun handleSelectInBackground(context: ParentContext, view: View) {
    withContext(Dispatchers.Main) {
      view.findNavController().navigateSafely(
          R.id.to_pageFragment,
          Bundle().apply {
            putParcelable("navDestinationVariables", NavDestinationVariables(context.contextId(), null))
          }
      )
    }
  }

  suspend fun handleSelectOnUniversalLink(uri: HttpUrl, view: View) {
    Log.d("Navigation", "handleSelectOnUniversalLink: $uri")
    val segments = uri.pathSegments

    if (segments.contains("newsletter")) {
      val base64Params = uri.queryParameter("view")
      if (base64Params == null) {
        Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid")
        return
      }
      val decoded = Base64.decode(base64Params, Base64.DEFAULT)
      val statistics = JSONObject(String(decoded, Charsets.UTF_8))
      // Send the newsletter click
      val clickedArticle = statistics.optLong("article", -1L).takeIf { it != -1L }
      statistics.put("article", clickedArticle?.toString() ?: "")
      statistics.put("type", "click")
      statistics.put("cdate", System.currentTimeMillis())
      statistics.put("tz", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1)
      statistics.put("deployType", "production")
      statistics.put("msgtype", "newsletter")
      statistics.put("online", "{online}")
      statistics().send(StatisticsEvent(data = statistics.toString()))

      val articleId = statistics.optLong("article", -1L).takeIf { it != -1L }
      val channelId = statistics.optLong("channel", -1L).takeIf { it != -1L }
      withContext(Dispatchers.Main) {
        when {
          articleId != null -> handleSelectOnArticle(articleId, channelId, view)
          channelId != null -> handleSelectOnChannel(channelId, view)
          else -> openUri(Uri.parse(uri.toString()), null, view)
        }
      }
      return
    }

    if (segments.contains("p")) {
      // Plugin link: /p/<plugin>/e/<entrypoint>
      val pluginId = LinkUtils.decodeSegment(segmentAfter(segments, "p"))
      val entrypoint = LinkUtils.decodeSegment(segmentAfter(segments, "e"))
      if (pluginId != null && entrypoint != null) {
        var plugin = Plugin.fromIds(pluginId, entrypoint, configuration(), null)
        if (plugin == null) {
          val baseUrl = rootContext.application.services.environment.current().apiBaseUrl
          val base = baseUrl?.toHttpUrlOrNull()
          plugin =
              if (base != null) {
                Plugin.fromUrl(
                    base.newBuilder()
                        .addPathSegment("plugins")
                        .addPathSegment(pluginId)
                        .addPathSegment("entrypoints")
                        .addPathSegment(entrypoint)
                        .build(),
                    configuration()
                )
              } else {
                null
              }
        }
        if (plugin != null) {
          val tabIndex = findTabWithPlugin(plugin)
          if (tabIndex != null) {
            selectTab(tabIndex)
          } else {
            openPlugin(plugin, view)
          }
        }
      }
      return
    }

    if (segments.dropWhile { it != "e" }.size > 1) {
      // External article link: /e/<external id>
      val externalId = LinkUtils.decodeSegment(segmentAfter(segments, "e"))
      if (externalId == null) {
        Log.w("Navigation", "Expected external id on link: $uri")
        return
      }
      val articleContext = loadExternalArticleFromBackend(externalId)
      if (articleContext == null) {
        dialogs().show(DialogSpec.articleNotFound(localization()))
        return
      }
      handleSelect(articleContext, view)
      return
    }

    if (segments.contains("search")) {
      TODO("Search not implemented yet")
    }

    if (segments.contains("start")) {
      suspendCoroutine<Unit> { continuation ->
        activityHost().withActivity { activity ->
          activity.selectTab(0)
          continuation.resume(Unit)
        }
      }
      delay(200L)
      view.findNavController().navigateToStart(false)
      return
    }

    if (segments.contains("tab")) {
      val tabIndex = segmentAfter(segments, "tab")?.toIntOrNull()
      if (tabIndex != null) {
        selectTab(tabIndex)
        return
      }
      Log.e("Navigation", "Expected tab index on link: $uri")
      return
    }

    if (segments.contains("form")) {
      val formId = segmentAfter(segments, "form")?.toIntOrNull()
      if (formId != null) {
        openFormWithId(formId, view)
        return
      }
      Log.e("Navigation", "Expected formId on link: $uri")
      return
    }

    val articleId = segmentAfter(segments, "a")?.toLongOrNull()
    val channelId = segmentAfter(segments, "c")?.toLongOrNull()
    if (articleId == null && channelId != null) {
      handleSelectOnChannel(channelId, view)
      return
    }
    if (articleId != null) {
      if (segments.contains("comments")) {
        openArticleAndCommentsById(view, articleId, null)
        return
      }
      if (segments.contains("comment")) {
        val commentId = segmentAfter(segments, "comment")?.toLongOrNull()
        openArticleAndCommentsById(view, articleId, commentId)
        return
      }
      handleSelectOnArticle(articleId, channelId, view)
      return
    }
    Log.w("Navigation", "Cannot read article / channel ids from link: $uri")
    openUri(Uri.parse(uri.toString()))
  }

  /** Downloads an article by id; the loading indicator is shown meanwhile. */
  suspend fun loadArticleFromBackend(articleId: Long): ArticleContext? {
    return try {
      engine().loading.set(true)
      val article = api().downloadArticle(articleId)
      // The channel is resolved from the database if it is known there
      val channelId = article.article.channelId
      val channel = database().channelDao().getChannels(listOf(channelId)).firstOrNull()
      val parentContext = channel?.let { ChannelContext(it, rootContext) }
      ArticleContext.fromDetail(article, parentContext ?: rootContext)
    } catch (th: Throwable) {
      Log.w("Navigation", "Failed to download article", th)
      null
    } finally {
      engine().loading.set(false)
    }
  }

  /** Opens the bookmarks channel. */
  fun openBookmarks(view: View, ctx: ParentContext) {
    GlobalScope.launch {
      val bookmarksChannel = database().channelDao().getBookmarksChannel()
      val bookmarksCtx = ChannelContext(bookmarksChannel, ctx).apply { openedDirectly = true }
      val bundle =
          Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(bookmarksCtx.contextId(), null)
            )
          }
      withContext(Dispatchers.Main) {
        view.findNavController().navigateSafely(R.id.bookMarkFragment, bundle)
      }
    }
  }

  fun openChannelWithSources(
      channelContext: ChannelContext,
      sources: List<SourceEntity>,
      view: View
  ) {
    GlobalScope.launch { handleSelect(channelContext.filteredBy(sources), view, false) }
  }

  fun openDashboard(view: View, context: ParentContext) {
    GlobalScope.launch { handleSelect(context, view) }
  }

  fun dialogs() = rootContext.dialogs()

  fun statistics() = rootContext.statistics()

  fun engine() = rootContext.engine()

  fun activityHost() = rootContext.activityHost()

  fun database(): CoreDatabase = rootContext.database()

  fun localization() = rootContext.localization()

  fun configuration() = rootContext.configuration()

  fun api() = rootContext.api()

  fun userProfiles() = rootContext.userProfiles()
}

// The names ContentNavigation and its helpers use for the screen contexts' services, joined to the
// members that hold them (ScreenContext, AlertPresenter, Translator, AlertParams).

/**
 * The navigation state a destination receives in its NavDestinationVariables: the context's
 * parcelable form, the same value [ScreenContext.contextId] gives.
 */
fun ScreenContext.toNavState(): ContextParcelable = contextId()

/** The remote configuration: screens, features and plugins. */
fun ScreenContext.configuration(): RemoteConfig = remoteConfig

/** A plugin from a channel's or an ad's params: its url, or its plugin and entry point ids. */
fun Plugin.PluginFactory.fromParams(data: Map<String, Any?>, remoteConfig: RemoteConfig, browserType: BrowserType?) =
    fromData(data, remoteConfig, browserType)

/** A plugin from its id and entry point id, as a universal link names them. */
fun Plugin.PluginFactory.fromIds(pluginId: String, entryPointId: String, remoteConfig: RemoteConfig, browserType: BrowserType?) =
    fromEntryPoint(pluginId, entryPointId, remoteConfig, browserType)

/** The alert presenter, which shows dialogs on the current activity. */
fun ScreenContext.dialogs(): AlertPresenter = alertPresenter

/** The app's database. */
fun ScreenContext.database(): CoreDatabase = getDatabase()

/** The analytics inbox, where statistics events are stored until they are sent. */
fun ScreenContext.statistics(): Analytics = analytics

/** Stores [event] in the analytics inbox. */
suspend fun Analytics.send(event: AnalyticsEventData) = addChange(event)

/** The signed-in user's profile store. */
fun ScreenContext.userProfiles(): UserProfileRepository = rootContext.platform.app.userProfileRepository

/** The signed-in user's profile, if it is loaded. */
fun UserProfileRepository.currentProfile(): UserProfile? = getProfile()

/** Runs commands on the current activity once there is one. */
fun ScreenContext.activityHost(): CoreLiveData = coreLiveData

/** Shows a dialog; [listener] handles its buttons. */
fun AlertPresenter.show(params: AlertParams, listener: DialogInterface.OnClickListener? = null) =
    showAlertDialog(params, listener)

/** The translation of [key]. */
fun Translator.get(key: StringKey): String = translateKey(key)

/** A dialog with the translated title and message and the OK button. */
fun AlertParams.Companion.fromKeys(localize: Translator, title: StringKey, message: StringKey) =
    create(localize, title, message)

/** Told when a channel has no sources to order. */
fun AlertParams.Companion.channelOrderUnavailable(localize: Translator) =
    create(localize, StringKey.CHANNEL_ORDER_UNAVAILABLE_TITLE, StringKey.CHANNEL_ORDER_UNAVAILABLE_MESSAGE)

/** Told when a survey no longer takes answers. */
fun AlertParams.Companion.surveyClosed(localize: Translator) =
    create(localize, StringKey.SURVEY_CLOSED_TITLE, StringKey.SURVEY_CLOSED_MESSAGE)

// The same services under the names the navigation helpers (continuations and jobs) read from ContentNavigation.

/** The remote configuration. */
val ContentNavigation.configRepository: RemoteConfig
    get() = rootContext.remoteConfig

/** The alert presenter. */
val ContentNavigation.dialogManager: AlertPresenter
    get() = rootContext.alertPresenter

/** The app's translations. */
val ContentNavigation.localizer: Translator
    get() = rootContext.localization()

/** Runs commands on the current activity. */
val ContentNavigation.activityActions: CoreLiveData
    get() = rootContext.coreLiveData

/** The article endpoints. */
val ContentNavigation.articleService: TimelineClient
    get() = rootContext.platform.app.timelineClient

/** Runs [command] with the current activity once there is one. */
fun CoreLiveData.execute(command: ResultCallback) = withActivity(command)

/** The analytics inbox. */
val ContentNavigation.analytics: Analytics
    get() = rootContext.analytics

/** The app's database. */
val ContentNavigation.database: CoreDatabase
    get() = rootContext.getDatabase()

/** The article table. */
val CoreDatabase.articleDao: ArticleDao
    get() = articleDao()

/** The "general" feature settings, as the helpers call them. */
fun RemoteConfig.getFeatureConfig() = featureConfig

/** The people finder (ObvaVex) configuration. */
fun RemoteConfig.getObvaVexConfig(): ObvaVexConfiguration = obvaVexConfig

/** The stored channel with this id, if any (CoreDatabase.channelDao() is the item table). */
suspend fun ItemDao.getChannel(id: Long): Channel? = getItemById(id)

/** The stored channels among these ids. */
suspend fun ItemDao.getChannels(ids: List<Long>): List<Channel> = getItemsByIds(ids)
