/*
 * Supports mentions in a comment editor: it reads the token typed at the cursor, pages matching
 * profiles as cell items, and converts between mention spans in text and stored mention entities.
 * Input flows from textWatcher to the suggestion provider. Separately, each new queryToken value
 * drives cells, which calls getProfileSuggestionsDataSource to build a paged Room-backed list.
 * Shared state includes the latest editable text, a cached collection context, a lazily fetched
 * search-results collection and a searchJob that is replaced per query. getMetaEntities and
 * createSpannable are inverses: the [start, end] pairs the first produces are the indices the
 * second reads back.
 */
package app.mention.search

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.media.SingleLiveEvent
import app.network.UrlPatterns
import app.article.context.ArticleContext
import app.article.context.ProfileContext2
import app.article.context.CollectionContext
import app.article.context.CommentContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.feed.model.BasicProfile
import app.article2.ProfileCollection
import app.article2.CollectionType as ProfileCollectionType
import app.chat.linkspan.MentionEntity
import app.chat.linkspan.UrlLink
import app.chat.linkspan.UserMentionEntity
import app.chat.linkspan.UserMentionLink
import app.grid.CellItem
import app.profile.list.ProfileListScreen as ObvaVexGridStyle
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.ui.postOrSetValue as assign

class MentionsModel(val context: ScreenContext, val coroutineScope: CoroutineScope) {

    /**
     * Set only in the CONNECTIONS search branch; every later read is guarded by isInitialized, so
     * an empty query before any search skips the cleanup delete.
     */
    lateinit var searchResultsCollection: ProfileCollection

    private val profileSuggestionsFactory by lazy {
        MentionResultsList(context)
    }

    /**
     * Cached after the first non-null lookup in getProfileSuggestionsDataSource; while the lookup
     * returns null it is retried on every query.
     */
    var profileCollectionContext: CollectionContext? = null

    /**
     * Updated on every afterTextChanged; stays null until the watcher first fires, and
     * getMetaEntities then returns null.
     */
    var editableText: Editable? = null

    @JvmField val keywordThreshold = 1

    /**
     * Built with '@' as the only explicit character, a keyword limit of 4 and keywordThreshold as
     * the threshold; textWatcher uses it to find the token around the cursor.
     */
    val keywordExtractor by lazy {
        val config = WordTokenizerConfig.Builder()
            .setExplicitChars("@")
            .setMaxNumKeywords(4)
            .setThreshold(keywordThreshold)
            .build()
        WordTokenizer(config)
    }

    @JvmField val queryToken = MutableLiveData<QueryToken?>()

    private val cellFactory by lazy {
        MentionSuggestionProvider(this)
    }

    private val profileSourceFactory by lazy {
        ProfileSourceFactory(this)
    }

    // Comments resolve their article either as direct parent or as grandparent.
    private val rootContext: ArticleContext? = when (context) {
        is CommentContext -> {
            // Anything else yields null here, and a null rootContext makes mentions count as
            // disabled in both cells and createSpannable.
            context.parent.let {
                (it as? ArticleContext) ?: (it?.parent as? ArticleContext)
            }
        }
        else -> context
    } as? ArticleContext

    /**
     * Set true when an '@' search starts in cells and false by the watcher when no valid token is
     * at the cursor; nothing in this class resets it when a search finishes.
     */
    @JvmField val searchingFlag = MutableLiveData<Boolean>(false)

    val searchingState: LiveData<Boolean> = searchingFlag

    @JvmField val mentionEvents = SingleLiveEvent<Mentionable>()

    /**
     * Replaced on each new query so that cancelling it stops only the previous search's liveData
     * block.
     */
    var searchJob = SupervisorJob()

    private val spanConfig by lazy {
        // Fallbacks used only when the style's themeColor is -1, which is treated as unset.
        val colorPrimaryDark = Color.parseColor("#0077b5")
        val colorPrimary = Color.parseColor("#00a0dc")
        // The selected-text colour of -1 is Color.WHITE; the selected background uses the theme
        // colour, or the darker fallback.
        MentionSpanConfig.Builder()
            .setMentionTextColor(getStyle().themeColor.takeIf { it != -1 } ?: colorPrimary)
            .setMentionTextBackgroundColor(Color.TRANSPARENT)
            .setSelectedMentionTextColor(-1)
            .setSelectedMentionTextBackgroundColor(getStyle().themeColor.takeIf { it != -1 } ?: colorPrimaryDark)
            .build()
    }

    /**
     * The cast throws a ClassCastException if the factory is not a ObvaVexGridStyle.
     */
    fun getStyle() = profileSuggestionsFactory as ObvaVexGridStyle

    /**
     * Returns the same lazily built config every time, so all spans created here share one
     * instance.
     */
    fun getMentionSpanConfig() = spanConfig

    /**
     * Pages of 50 rows with no placeholders, so the list only grows as rows load.
     */
    val pagingConfig = Config(pageSize = 50, enablePlaceholders = false)

    /**
     * distinctUntilChanged keeps an equal token from restarting the search; switchMap drops the
     * previous query's source when a new one arrives.
     */
    val cells: LiveData<PagedList<CellItem>> = queryToken.distinctUntilChanged().switchMap { queryToken: QueryToken? ->

        // A new query cancels the search still running for the previous one.
        searchJob.cancel()
        searchJob = SupervisorJob()

        // Runs on Dispatchers.IO under both the caller's scope and the per-query searchJob, so the
        // database calls in getProfileSuggestionsDataSource stay off the main thread.
        liveData<PagedList<CellItem>>(context = coroutineScope.coroutineContext + Dispatchers.IO + searchJob) {
            // A null setting or a missing rootContext gives null, which fails the == true check
            // below.
            val enabled = rootContext?.commentsSettings?.isMentionsEnabled()
            when {
                // When any condition fails, the block emits nothing, so cells keeps no new list
                // for that token.
                enabled == true && queryToken != null && queryToken.explicitChar == '@' &&
                    context.remoteConfig.obvaVexConfig.isEnabled() -> {
                    searchingFlag.assign(true)
                    // A null result, when no collection context can be resolved, also leaves the
                    // list without a new emission.
                    getProfileSuggestionsDataSource(queryToken.keywords)?.let {
                        emitSource(it)
                    }
                }
            }
        }
    }

    /**
     * Clickable mention span used in bigMode; it opens the profile for a user mention or the
     * external page for a URL.
     */
    inner class MetaEntitySpan(mention: Mentionable, mentionSpanConfig: MentionSpanConfig) :
        MentionSpan(mention, mentionSpanConfig) {
        override fun onClick(widget: View) {
            when (val entity = mention) {
                is UserMentionLink -> {
                    ProfileContext2(
                        BasicProfile(entity.uid),
                        context
                    ).let {
                        // Launched on GlobalScope, so the navigation is not cancelled with
                        // searchJob or coroutineScope.
                        GlobalScope.launch {
                            context.createPresenter().handleSelect(it, widget, true)
                        }
                    }
                }
                is UrlLink -> {
                    // A URL that OkHttp cannot parse gives null, and the click then does nothing.
                    entity.url.toHttpUrlOrNull()?.let {
                        GlobalScope.launch {
                            context.createPresenter().handleSelectOnExternalUrl(it, widget, false)
                        }
                    }
                }
            }
        }
    }

    fun getMetaEntities(): List<MentionEntity>? {
        return editableText?.let { text ->
            SpannableStringBuilder(text).let { builder ->
                builder.getSpans(0, builder.length, MentionSpan::class.java)
                    .mapNotNull { span ->
                        builder.let {
                            listOf(
                                it.getSpanStart(span),
                                it.getSpanEnd(span)
                            )
                        }.let { range ->
                            when (span.mention) {
                                is UserMentionLink -> UserMentionEntity(
                                    (span.mention as UserMentionLink)
                                        .uid, range
                                )
                                else -> null
                            }
                        }
                    }
            }
        }
    }

    /**
     * Rebuilds display spans from plain text. URL spans come first, then user-mention spans from
     * metaEntities when mentions are enabled. bigMode picks the clickable MetaEntitySpan over a
     * plain MentionSpan.
     */
    fun createSpannable(
        text: String,
        metaEntities: List<MentionEntity>,
        bigMode: Boolean
    ): Spannable? {

        val spannable = SpannableString(text)

        UrlPatterns.findWebUrls(text).forEach { url ->
            val start = url.range.first
            // IntRange.last is inclusive while setSpan's end is exclusive; a URL at 4..13 becomes
            // a span from 4 to 14.
            val end = url.range.last + 1
            val mention = UrlLink(url.value)
            val entitySpan =
                if (bigMode) MetaEntitySpan(mention, getMentionSpanConfig())
                else MentionSpan(mention, getMentionSpanConfig())
            spannable.setSpan(entitySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A null setting counts as disabled, so only URL spans are added.
        rootContext?.commentsSettings?.isMentionsEnabled().let {
            if (it == true) {
                metaEntities.forEach {
                    try {
                        // Expects at least [start, end]. Too few indices, or indices outside the
                        // text, throw; the catch below logs this, and the loop moves on to the
                        // next entity.
                        val firstStart = it.getIndices().first()
                        val firstEnd = it.getIndices()[1]
                        // With text "hi @Sam" and indices [3, 7], the name becomes "@Sam".
                        val userName = text.substring(startIndex = firstStart, endIndex = firstEnd)

                        when (it) {
                            is UserMentionEntity -> {
                                UserMentionLink(
                                    uid = it.uid,
                                    name = userName
                                ).let { mention ->
                                    val entitySpan =
                                        if (bigMode) MetaEntitySpan(
                                            mention,
                                            getMentionSpanConfig()
                                        )
                                        else MentionSpan(
                                            mention,
                                            getMentionSpanConfig()
                                        )
                                    spannable.setSpan(
                                        entitySpan,
                                        firstStart,
                                        firstEnd,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            else -> return null
                        }
                    } catch (e: Throwable) {
                        Log.e("CommentCellItem", "Error creating mention span", e)
                    }
                }
            }
        }

        return spannable
    }

    /**
     * Suspends and issues database and network calls. It is called from the IO liveData block in
     * cells and returns null when no collection context can be found.
     */
    suspend fun getProfileSuggestionsDataSource(query: String?): LiveData<PagedList<CellItem>>? =
        if (profileCollectionContext == null) {
            profileCollectionContext = context.remoteConfig.obvaVexConfig
                .getProfilesCollectionContext(context.rootContext)
            profileCollectionContext
        } else {
            profileCollectionContext
        }?.let { collection ->

            val currentProfileUid = context.userProfile?.uid.let {
                if (it == null) listOf() else listOf(it)
            }

            val pagedListFactory = when {
                // An empty or null query first clears the profiles stored in the search-results
                // collection, then pages the whole local collection.
                query.isNullOrEmpty() -> {
                    if (::searchResultsCollection.isInitialized) {
                        context.database.profileDao()
                            .deleteCollectionProfiles(searchResultsCollection.id)
                    }

                    // This flag picks between two DAO queries here and in each branch below.
                    if (context.remoteConfig.obvaVexConfig.isSortOnFirstName())
                        context.database.profileDao()
                            .pagedProfilesByVepTag(collection.collection.id, currentProfileUid)
                    else
                        context.database.profileDao()
                            .pagedProfilesByTags(collection.collection.id, currentProfileUid)
                }
                else -> {
                    when (collection.collection.type) {
                        // Only CONNECTIONS collections also search the backend; other types match
                        // locally only.
                        ProfileCollectionType.CONNECTIONS -> {
                            // Searches profiles on the backend and merges them with the local collection.
                            if (!::searchResultsCollection.isInitialized) {
                                searchResultsCollection =
                                    context.database.profileCollectionDao().getProfileCollection()
                            }
                            // The results are stored under searchResultsCollection; the paged
                            // query below reads both that collection and the main one.
                            context.rootContext.platform.app.profilesClient.searchProfiles(
                                query,
                                searchResultsCollection,
                                true,
                                false
                            )

                            if (context.remoteConfig.obvaVexConfig.isSortOnFirstName()) {
                                context.database.profileDao()
                                    .pagedProfilesByChannelAndTag(
                                        collection.collection.id,
                                        searchResultsCollection.id,
                                        "*$query*",
                                        currentProfileUid
                                    )
                            } else {
                                context.database.profileDao()
                                    .pagedProfilesByIdAndUids(
                                        collection.collection.id,
                                        searchResultsCollection.id,
                                        "*$query*",
                                        currentProfileUid
                                    )
                            }
                        }
                        else -> {
                            // Local search only.
                            if (context.remoteConfig.obvaVexConfig.isSortOnFirstName()) {
                                context.database.profileDao()
                                    .pagedProfilesByChannel(
                                        collection.collection.id,
                                        "*$query*",
                                        currentProfileUid
                                    )
                            } else {
                                context.database.profileDao()
                                    .pagedProfilesByChannelAndUidList(
                                        collection.collection.id,
                                        "*$query*",
                                        currentProfileUid
                                    )
                            }
                        }
                    }
                }
            }
            // Each profile row becomes a CellItem through ProfileContext.createView, using the
            // cast style from getStyle and an unchecked cast of ItemClickFunction to the click
            // lambda type.
            pagedListFactory.map<CellItem> { profile ->
                ProfileContext(
                    profile,
                    collection
                ).createView(
                    getStyle(),
                    null,
                    @Suppress("UNCHECKED_CAST") (ItemClickFunction(this) as (View, ScreenContext) -> Unit)
                )
            }.toLiveData(config = pagingConfig)
        }

    /**
     * Added to the comment editor: keeps its text as [editableText] (read for the entities and the
     * send) and hands the token typed at the cursor, as the [keywordExtractor] finds it, to the
     * suggestion provider; an "@" token searches profiles. With no token the search stops.
     */
    val textWatcher: Lazy<TextWatcher> = lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            /**
             * Keeps the latest editable for getMetaEntities. It then asks keywordExtractor for the
             * token bounds around the selection end, and Selection.getSelectionEnd returns -1 when
             * there is no selection.
             */
            override fun afterTextChanged(s: Editable?) {
                editableText = s
                val text = s ?: return
                val cursor = Selection.getSelectionEnd(text)
                val start = if (cursor >= 0) keywordExtractor.findTokenStart(text, cursor) else -1
                val end = if (cursor >= 0) keywordExtractor.findTokenEnd(text, cursor) else -1
                // Requires 0 <= start < end, so the token is non-empty, and the tokenizer must
                // also accept the token as a mention.
                if (start in 0 until end && keywordExtractor.isValidMention(text, start, end)) {
                    val tokenString = text.subSequence(start, end).toString()
                    // A token whose first character is '@' carries it as the explicit char, which
                    // is the case cells searches on; any other token gets a plain QueryToken.
                    val token = if (keywordExtractor.isExplicitChar(tokenString[0])) QueryToken(tokenString, tokenString[0])
                    else QueryToken(tokenString)
                    cellFactory.onQueryReceived(token)
                } else {
                    // With no valid token at the cursor, the searching indicator is switched off.
                    searchingFlag.assign(false)
                }
            }
        }
    }
}
