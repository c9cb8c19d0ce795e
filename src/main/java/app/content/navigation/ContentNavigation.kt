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
import app.settings.SettingsMenuType as ModuleType
import com.renmetix.androidcore.content.settings.PollTableParcelable
import app.settings.SettingsTable as SettingsScreen
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import app.ui.badge.Tab as BottomTab
import app.article.context.AdContext
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.article.context.ConversationContext as ChatContext
import app.article.context.ScreenType as ComponentType
import app.article.context.MessengerContext
import com.renmetix.androidcore.engine.context.ModuleContext
import app.article.context.NotificationContext as NotificationCenterContext
import app.article.context.ProfileContext as PageContext
import app.article.context.ProfileContext2
import app.article.context.ScreenContext as ParentContext
import app.article.context.PlatformContext as RootContext
import app.article.context.ComponentContext as SettingsContext
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.article2.Source as SourceEntity
import app.feed.model.ArticleBundle as ArticleWithSource
import app.feed.model.ChannelWithSources as FilteredChannel
import app.article.webview.UrlScheme as DeepLinkType
import app.alert.AlertParams as DialogSpec
import app.article.config.ReporterConfiguration as ChannelFeatures
import app.config.ConfigKey as InfoKey
import app.i18n.StringKey as LocalizationKey
import app.cell.insert.Insert as ModuleItem
import app.engine.inserts.forms.FormItem as HeaderModule
import app.engine.inserts.forms.PollInsert as Poll
import app.engine.inserts.forms.QuizInsert as Quiz
import app.engine.inserts.forms.SurveyInsert as Survey
import app.plugin2.Plugin
import app.plugin2.BrowserType as PluginSource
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.article.dao.getBookmarksChannel
import app.cache.schedule.ScheduleInserts
import app.cell.insert.ParcelableInsert
import app.engine.inserts.forms.FormItem
import app.feed.model.CreateFilteredChannel
import app.inserts.ads.AdData
import app.ui.badge.TabType
import app.ui.getNavTabs
import app.core.CoreApplicationModel
import app.article.config.ReporterConfiguration
import app.articleinfo.comments.CommentsRepository
import androidx.databinding.ObservableBoolean
import com.google.android.material.bottomnavigation.BottomNavigationView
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

  companion object {}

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
        withContext(Dispatchers.Main) { ArticleCommentsFallbackContinuation(this@ContentNavigation, articleContext, view)() }
        return@withContext
      }
      var comment =
          database().pagedEntryDao().findEntry(
              commentId,
              existingArticle.article.id,
              existingArticle.article.channelId,
              existingArticle.article.channelCategory
          )
      if (comment == null) {
        // Not stored locally yet: refresh the comments and look again
        runCatching { articleContext.comments().refresh() }
        comment =
            database().pagedEntryDao().findEntry(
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
            database().pagedEntryDao().findEntry(
                parentId.toLong(),
                existingArticle.article.id,
                existingArticle.article.channelId,
                existingArticle.article.channelCategory
            )
          }
      withContext(Dispatchers.Main) {
        // The thread that holds the comment (its parent's, or the article's), with the comment selected
        ArticleCommentsContinuation(commentId, parentComment, articleContext, this@ContentNavigation, view)()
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
      rootContext.engine().synchronize()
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
  fun openPoll(pollInsert: Poll, parentContext: ParentContext, fromView: View?) {
    val poll = pollInsert
    val context = parentContext
    val view = fromView ?: return
    val menuItem =
        Bundle().apply {
          putParcelable("navDestinationVariables", NavDestinationVariables(context.contextId(), null))
          val table = poll.table()
          putParcelable(
              "BASIC_TABLE_PARCELABLE",
              if (table != null) PollTableParcelable(poll.hasTitle(), table) else null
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
  fun openQuiz(quizInsert: Quiz, parentContext: ParentContext, fromView: View?) {
    val quiz = quizInsert
    val context = parentContext
    val view = fromView ?: return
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
  fun openSurvey(surveyInsert: Survey, parentContext: ParentContext, fromView: View?) {
    val survey = surveyInsert
    val context = parentContext
    val view = fromView ?: return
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
                if (table != null) SurveyTableParcelable(survey.hasTitle(), table) else null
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
    val channel = database().channelDao().getChannel(article.article.channelId)
    val parent = channel?.let { ChannelContext(it, rootContext) } ?: rootContext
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
      is ProfileContext2 -> HandleSelectContinuation(this, context, view)()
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
                ?.mapNotNull { ModuleItem.create(it, context) }
                ?.firstOrNull { item ->
                  item.isEnabled() &&
                      item is HeaderModule &&
                      item.params()?.property("component")?.valueAs(String::class.java, false) ==
                          "thumb"
                }
        if (thumbModule != null) {
          withContext(Dispatchers.Main) { InsertItemFn(thumbModule, this@ContentNavigation, context, view)(this) }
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
          HandleSelectOnChannelFn(context, navController)(this)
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
        val obvaVexContext = configuration().getObvaVexConfig().getProfilesCollectionContext(context)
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
          withContext(Dispatchers.Main) { view.findNavController().navigateSafely(R.id.ticketFragment, bundle) }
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
   * URL, articles the server knows by it (ArticleUrlSelection) and finally opening the URL itself.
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
          webUri?.getQueryParameter("url")?.let { openUri(Uri.parse(it)) }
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
    if (!handled && !ArticleUrlSelection(this, uri, view)()) {
      openUri(Uri.parse(uri.toString()), null, view)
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
      val statistics =
          try {
            val decoded = Base64.decode(base64Params, Base64.DEFAULT)
            JSONObject(String(decoded, Charsets.UTF_8))
          } catch (e: Exception) {
            Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid", e)
            return
          }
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
          val baseUrl = rootContext.platform.app.appPreferencesRepository.magazineConfiguration.apiBaseUrl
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

  // The steps the navigation runs on the current activity (through activityHost().withActivity):
  // the bottom navigation's tabs, whose menu ids are content_navigation_<index> and whose Tab list
  // AppUtils.getNavTabs reads, and the plugin and browser openers.

  private fun FragmentActivity.navTabs(): List<BottomTab> =
      findViewById<BottomNavigationView>(R.id.bottom_navigation)?.getNavTabs().orEmpty()

  /** Selects the tab at [index]; an index past the last tab leaves the selection as it is. */
  private fun FragmentActivity.selectTab(index: Int) {
    val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
    if (index < bottomNav.getNavTabs().size) {
      bottomNav.selectedItemId = resources.getIdentifier("content_navigation_$index", "id", packageName)
    }
  }

  /** The tab showing the same article, channel or screen as [context] (the last one if several do). */
  private fun FragmentActivity.findTab(context: ParentContext): BottomTab? =
      navTabs().lastOrNull { it.context.equalsContext(context) }

  private fun FragmentActivity.findTabIndex(context: ParentContext): Int? =
      navTabs().indexOfLast { it.context.equalsContext(context) }.takeIf { it >= 0 }

  /** The plugin tab opening the same plugin url: a tab's plugin comes from its params' url, else its data. */
  private fun FragmentActivity.findTabIndex(plugin: Plugin): Int? =
      navTabs().indexOfLast { tab ->
        val params = tab.params
        tab.type == TabType.PLUGIN && params != null &&
            (params.property("url").valueAs(String::class.java, false)?.toHttpUrlOrNull()
                ?.let { Plugin.fromUrl(it, configRepository) }
                ?: Plugin.fromData(params, configRepository, null))?.url == plugin.url
      }.takeIf { it >= 0 }

  /** Asks the plugin for its entry point and opens it (OpenPluginFn). */
  private fun FragmentActivity.openPlugin(plugin: Plugin, view: View?) {
    lifecycleScope.launch { OpenPluginFn(plugin, this@ContentNavigation, view).invoke(this) }
  }

  /** Opens [uri] in the browser [source] names, else the configured one; [title] is the plugin url it came from. */
  private fun FragmentActivity.openUrl(uri: Uri, source: PluginSource?, title: String?, view: View?) {
    lifecycleScope.launch { openPreferredBrowserCoroutine(source, uri, title, view) }
  }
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

// The island's remaining names, joined to the tree: the article DAO's lookups (ArticleBundle rows),
// the channel and source DAOs, the contexts' members and the schedule's inserts ("modules").

/** A stored article with its source and tags. */
suspend fun ArticleDao.getFullArticle(articleId: Long): ArticleWithSource? = findArticleById(articleId)

/** A stored article of a platform channel. */
suspend fun ArticleDao.getFullArticleInChannel(articleId: Long, channelId: Long): ArticleWithSource? =
    findArticleWithRelationsById(channelId, articleId)

/** The number of listed articles of a channel. */
suspend fun ArticleDao.countArticles(channelId: Long, channelCategory: String): Int =
    countArticlesByChannel(channelId, channelCategory)

/** The first listed article of a channel, in list order. */
suspend fun ArticleDao.getFirstArticle(channelId: Long, channelCategory: String): ArticleWithSource? =
    findArticleState(channelId, channelCategory)

/** The stored articles whose link is [url]. */
suspend fun ArticleDao.findByUrl(url: String): List<ArticleWithSource> = findArticleStatesByUuid(url)

/** The context of a stored article; its kind follows the source's post type. */
fun ArticleContext.Companion.fromFullArticle(article: ArticleWithSource, parent: ScreenContext): ArticleContext =
    create(article, parent)

fun ArticleContext.Companion.fromArticle(article: ArticleWithSource, parent: ScreenContext): ArticleContext =
    create(article, parent)

/** The screen type that opens an article: the configured layout type, else the article detail. */
fun ArticleContext.componentType(): ComponentType =
    layoutState.getSectionValue(this, app.remoteconfig.ConfigSection.LAYOUT, "type")
        ?.cast(String::class.java, true)
        ?.let { code -> ComponentType.values().find { it.route == code } }
        ?: ComponentType.ARTICLE_DETAIL

/** The article's own link, which a URL-type article opens. */
fun ArticleContext.url(): String? = article.link

/** The article's comments. */
fun ArticleContext.comments(): CommentsRepository = getShareHandler()

/** Reloads the article's comments from the server. */
suspend fun CommentsRepository.refresh() = refreshArticleComments()

/** The channel with this link, if one is stored. */
suspend fun ItemDao.findByLink(link: String): Channel? = getAllItems().firstOrNull { it.link == link }

/** Messenger conversations. */
fun CoreDatabase.chatDao(): app.article.dao.ConversationDao = conversationDao()

suspend fun app.article.dao.ConversationDao.getChat(id: String): app.article2.Conversation? = getConversationById(id)

/** The sources of channels, looked up by kind (an agenda channel's events come from its agenda sources). */
fun CoreDatabase.eventDao(): app.article.dao.RecordDao = sourceDao()

suspend fun app.article.dao.RecordDao.getEvents(channelId: Long, channelCategory: String, kind: String): List<SourceEntity> =
    getRecordsByKeys(channelId, channelCategory, kind)

/** The number of sources of this channel. */
suspend fun ChannelContext.sourceCount(): Int = database.sourceDao().getRecordsByParent(channel.id, channel.category).size

/** The layout params of this channel. */
fun ChannelContext.params(): Map<String, Any>? = params

/** The screen this channel opens as. */
val ChannelContext.componentType: ComponentType
    get() = contentType

/** The channel narrowed to the given sources: the filtered channel is stored, its context has the channel as parent. */
suspend fun ChannelContext.filteredBy(sources: List<SourceEntity>): ChannelContext {
    val filtered = CreateFilteredChannel(this, sources).invoke()
    return ChannelContext(filtered, filtered.originChannelContext)
}

/** Whether users may post in this channel: it has a reporter source that is not read-only. */
suspend fun ChannelFeatures.canCreatePosts(): Boolean = hasWritableSources()

/** The app model, which runs refreshes and shows the loading indicator. */
fun ScreenContext.engine(): CoreApplicationModel = appModel

val CoreApplicationModel.loading: ObservableBoolean
    get() = isLoading

/** Refreshes configuration and content from the server. */
suspend fun CoreApplicationModel.synchronize() = initiateFullRefresh()

/** The article endpoints. */
fun ScreenContext.api(): TimelineClient = rootContext.platform.app.timelineClient

suspend fun TimelineClient.downloadArticle(articleId: Long): ArticleDetail =
    checkNotNull(app.article.timeline.DownloadArticleContinuation(this, articleId).invoke())

suspend fun TimelineClient.downloadExternalArticle(externalId: String): ArticleDetail =
    checkNotNull(app.article.timeline.DownloadExternalArticleContinuation(this, externalId).invoke())

/** The inserts the server schedules (forms, ads, headers): the app's channel "modules". */
fun ScreenContext.contentConfiguration(): ScheduleInserts = rootContext.platform.app.schedule

/** The scheduled inserts' data. */
fun ScheduleInserts.channelModules(): List<Map<String, Any>>? = getScheduleInserts()

/** The scheduled inserts shown in [context]. */
fun ScheduleInserts.headerModules(context: ScreenContext): List<ModuleItem> = getPendingForms(context)

/** The form (poll, survey, quiz) with this id. */
fun ScheduleInserts.formContext(formId: Int, context: ScreenContext): FormItem? = findFormSuite(formId, context)

/** Opens a form the way the form links do. */
suspend fun ContentNavigation.handleSelect(form: FormItem, view: View, indicateLoading: Boolean) =
    selectAction_open_form_with_id_job(form, this, view)

/** Whether the insert is shown where it stands. */
fun ModuleItem.isEnabled(): Boolean = hasSubtitle()

/** The insert's params. */
fun ModuleItem.params(): Map<String, Any>? = description

/** The form as the table screen receives it. */
fun FormItem.table(): ParcelableInsert? = getContext()

fun Quiz.toParcelable(): ParcelableInsert? = getContext()

/** Whether the survey still takes answers. */
fun Survey.isOpen(): Boolean = isAvailable()

/** The settings screen from its configuration, its items and their titles. */
fun SettingsScreen.Companion.from(tableData: Map<*, *>, context: RootContext): SettingsScreen =
    create(tableData as Map<String, Any?>, context)

fun SettingsScreen.Companion.itemsFor(modules: app.json.JsonValue, table: SettingsScreen, conditions: app.network.ConditionMatcher) =
    buildModules(modules, table, conditions)

fun SettingsScreen.Companion.titleFor(moduleType: ModuleType, config: Map<*, *>, context: ScreenContext): String? =
    moduleTitle(moduleType, config as Map<String, Any?>, context)

/** Opens a settings item as a tap on it does. */
fun SettingsScreen.open(item: app.settings.table.TableItem, sender: View, fullRefresh: Boolean) =
    onItemClicked(item, sender, fullRefresh)

/** The conditions a settings module is shown under. */
fun ScreenContext.moduleRegistry(): app.network.ConditionMatcher = conditionEvaluator

/** A named screen configuration from the settings section. */
fun RemoteConfig.screenConfig(name: String): Map<String, Any?>? = getSettings(name)

/** The scheme code a deep link type stands for. */
internal val DeepLinkType.code: String
    get() = scheme

/** Whether the ad opens a plugin. */
val AdData.isPlugin: Boolean
    get() = adPlugin

/** The ad's target: its portrait image's action link. */
val AdData.url: HttpUrl?
    get() = portrait?.action?.toHttpUrlOrNull()

// The names the navigation helpers (continuations, jobs) call on ContentNavigation.

/** Opens [context] the usual way: its bottom navigation tab if there is one, else its screen. */
suspend fun ContentNavigation.handleSelectWithDefaults(context: ScreenContext, view: View) = handleSelect(context, view)

suspend fun ContentNavigation.handleSelectComponent(context: ScreenContext, view: View) = handleSelect(context, view)

/** The app model, which shows the app-wide loading indicator. */
fun ContentNavigation.getAppController(): CoreApplicationModel = rootContext.engine()

@get:JvmName("appController")
val ContentNavigation.appController: CoreApplicationModel
    get() = rootContext.engine()

/** The flag's value, read and set as LiveData's is. */
var ObservableBoolean.value: Boolean
    get() = get()
    set(value) = set(value)

/** The commands the current activity runs (CoreActivity observes them). */
fun ContentNavigation.getTabSwitcher(): androidx.lifecycle.MutableLiveData<ResultCallback> = rootContext.coreLiveData.commands
