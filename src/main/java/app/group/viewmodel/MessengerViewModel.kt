/*
 * Backs the messenger conversation list. It pages conversations from the local database into cell
 * items and tracks loading state. On tablets it also holds the tapped conversation so it can be
 * shown beside the list. A swipe on a cell records that conversation in openedConversations,
 * cancels the earlier job on loadJob and starts DeleteConversation there. The refresh and undo
 * actions hand this view model to RefreshJob and UndoDeleteJob. becameVisible runs once from init:
 * it sets the top bar, toggles the login screen, clears chat notifications and starts collecting
 * settings.
 */
package app.group.viewmodel

import app.channel.isRefreshing
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.toLiveData
import app.analytics.PageType
import app.article.context.ConversationContext
import app.article.context.ScreenContext
import app.article2.Conversation as Conversation2
import app.article2.ConversationType
import app.conversation.cell.AutoGroupConversationCell
import app.conversation.cell.ConversationCellItem
import app.grid.SwipeActionCallback
import app.grid.spacing.RowsLayout
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.SingleLiveEvent
import app.media.dispatcher
import app.messenger.notifications.MessengerNotificationsManager
import app.ui.style.IconType
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.postOrSetValue
import app.ui.mapLiveData
import app.navbar.button.buildConfig
import androidx.recyclerview.widget.RecyclerView

class MessengerViewModel(val context: ScreenContext, private val styleArgs: Map<String, Any?>?) : BaseViewModel() {

    /**
     * Read from a resource boolean; it decides at clickHandler whether cells react to taps at all.
     */
    val isTablet =
        context.rootContext.androidContext.resources.getBoolean(R.bool.isTablet)
    private val cellStyle =
        RowsLayout(context, styleArgs?.getJsonAt("style")?.cast<Map<String, Any?>>())
    /** The list style, as the messenger screen bindings read it. */
    fun getCellStyle(): RowsLayout = cellStyle
    val loadingState = MutableLiveData(false)
    /**
     * When the tab bar is shown, loading follows the network client's refresh flag; otherwise it
     * is loadingState, which this class only initializes to false.
     */
    val isLoading =
        if (!context.hideTabBar)
            context.networkClient.isRefreshing.mapLiveData { it }
        else loadingState
    val clickEvents = SingleLiveEvent<Any?>()
    private val selectedConversation = MutableLiveData<ConversationContext?>(null)
    val selectedConversationLive = selectedConversation as LiveData<ConversationContext?>
    /**
     * Phones get null, so cells built below receive no click handler from here; tablets route taps
     * to onClick.
     */
    private val clickHandler = if (isTablet) ::onClick else null
    val conversationStore = context.networkClient.messengerClient
    private val notifier =
        lazy { MessengerNotificationsManager(context.rootContext.androidContext) }
    /**
     * Each swiped conversation is appended before its delete job starts; nothing in this class
     * removes entries.
     */
    val openedConversations = mutableListOf<Conversation2>()
    val conversations =
        context.database.conversationDao()
            .getActiveConversationLiveData()
            .distinctUntilChanged()
    /**
     * Each paged database row is wrapped in a ConversationContext; GROUP conversations become
     * AutoGroupConversationCell, every other type ConversationCellItem, loaded in pages of 50.
     */
    val cellItems = context.database.conversationDao()
        .getPagedConversations()
        .map {
            ConversationContext(it, context).let { context ->
                when (context.conversation.type) {
                    ConversationType.GROUP -> AutoGroupConversationCell(context, null, clickHandler)
                    else -> ConversationCellItem(context, null, clickHandler)
                }
            }
        }
        .toLiveData(50)
    override fun getSession(): PageType
        = PageType.MESSENGER

    var loadJob: Job? = null

    init {
        becameVisible()
    }

    /**
     * The swiped row's adapterPosition indexes the current paged list; a missing row or a cell
     * that is not a ConversationCellItem leaves everything untouched.
     */
    val adapter =
        SwipeActionCallback(IconType.TRASH, context.rootContext.androidContext, 0, Color.RED, { viewHolder: Any?, _: Any? ->
            this.cellItems.value?.get((viewHolder as RecyclerView.ViewHolder).adapterPosition)?.let {
                (it as? ConversationCellItem)?.conversationContext
            }?.also { conversationContext ->
                loadJob?.cancel()
                openedConversations.add(conversationContext.conversation)
                // Because the previous job was cancelled just above, at most one delete runs on
                // loadJob; it uses the app dispatcher and receives both this view model and the
                // coroutine scope.
                loadJob = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.dispatcher()) {
                    DeleteConversation(this@MessengerViewModel, this).run()
                }
                // Fires a click event with no payload once the delete is under way.
                clickEvents.value = null
            }
        }, 4)

    // On tablets a tapped conversation is shown beside the list
    private fun onClick(view: View, context: ScreenContext) {
        (context as? ConversationContext)?.also { selectedConversation.postOrSetValue(it) }
    }

    /** Pull-to-refresh: the conversations load again (RefreshJob). */
    fun refresh() = viewModelScope.launch { RefreshJob(this@MessengerViewModel).refresh() }

    /** Takes back the pending delete (the snackbar's undo). */
    suspend fun undoDeleteJob() = UndoDeleteJob(this).undo()

    fun becameVisible() {
        // Returns early while loading is set, so the setup below does not run again until
        // something clears the flag.
        if (loading) return
        loading = true
        // A "title" string in the style args wins; otherwise the localized CONVERSATIONS text is
        // used.
        val title =
            styleArgs?.getJsonAt("title")?.cast<String>()
                ?: context.layoutOptions.getString(StringKey.CONVERSATIONS)
        mutableState.postOrSetValue(withNewConversationButton(cellStyle.buildConfig(title, true)))
        val networkClient = context.networkClient
        if (context.hideTabBar) {
            networkClient.disableLoginScreen()
        } else {
            networkClient.enableLoginScreen()
        }
        val notifier = notifier.value
        val manager = notifier.context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Only notifications in the "ChatNotifications" group are cancelled; all others stay.
        val notifications =
            manager.activeNotifications.filter { it.notification.group == "ChatNotifications" }
        for (message in notifications) {
            manager.cancel(message.id)
        }
        // Settings collection runs on the IO dispatcher, off the caller's thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            collectSource(context.settingsStore)
        }
    }

}
