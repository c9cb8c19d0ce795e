/*
 * Backs a conversation screen: it turns the database's messages for the current conversation into
 * a paged list of message cells and re-queries whenever the conversation LiveData emits. While
 * each page is mapped, the cell before the current one gets flags for sender changes and day
 * changes. A quoted message placed in conversationSource yields its trimmed text and sender label,
 * both resolved on the IO dispatcher. Construction wires these LiveData into the inherited input
 * fields and calls becameVisible. The loading flag makes becameVisible's work run once until
 * becameInvisible clears it.
 */
package app.group.messages

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.analytics.PageType
import app.article.context.ConversationContext
import app.article2.ContactProfile
import app.article2.Message2
import app.article2.MessageType
import app.conversation.boundary.ConversationBoundaryCallback
import app.conversation.boundary.ConversationMessageCell
import app.conversation.cell.GroupConversationLayout
import app.messenger.notifications.MessengerNotificationsManager
import app.grid.CellItem
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.KeyboardHider
import app.media.SingleLiveEvent
import app.media.dispatcher
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.ui.postOrSetValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class ConversationViewModel(val context: ConversationContext,
    private val arguments: Map<String, Any?>?, val savedState: SavedStateHandle) : NewMessageViewModel() {


    override fun getSession(): PageType
        = destination
    private val destination = PageType.CONVERSATION

    /**
     * The layout gets the "style" object from the arguments, or null when the arguments or that
     * key are absent.
     */
    private val conversationLayout = GroupConversationLayout(context,arguments?.getJsonAt("style")?.asObject())

    /**
     * Reads and writes go straight through to the inherited message property.
     */
    var pendingText : CharSequence? get() = message; set(value) { message = value }

    val dateFormat =
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
        }else{
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
        }


    private val mutableSubtitle = MutableLiveData<CharSequence>()
    val subtitle: LiveData<CharSequence> = mutableSubtitle

    private val notificationsManager by lazy {
        MessengerNotificationsManager(context.androidContext)
    }


    val actions = SingleLiveEvent<Any>()

    /**
     * This is the last non-system cell mapped. It is cleared at the start of every page, so no
     * comparison crosses a page boundary.
     */
    private var previousCell : ConversationMessageCell? = null
    val events = SingleLiveEvent<Any>()


    /**
     * Every cell receives this same LiveData as viewModelSelectedMessage, and init also exposes it
     * as inputText.
     */
    val draftText = MutableLiveData<String?>(null)

    /**
     * Null means nothing is quoted, and both derived LiveData below then emit null.
     */
    var conversationSource = MutableLiveData<Pair<Message2,ContactProfile?>?>(null)

    val originalMessageBody =  conversationSource.switchMap {
        liveData(dispatcher(Dispatchers.IO)){
            if (it == null){
                emit(null)
                return@liveData
            }
            val originalMessage = it.first
            emit(originalMessage
                .getMessageText(context.database,context.translator,it.second
                )?.trim())
        }
    }

    /**
     * A fullName of "A B" is emitted as "A B:".
     */
    val originalMessageSenderFullName = conversationSource.switchMap {
        liveData(dispatcher(Dispatchers.IO)){
            it?.second.let { it1 ->
                if(it1 == null)
                    emit(null)
                else{
                    emit(it1.fullName + ":")
                }
            }
        }
    }

    /**
     * A load is requested within 15 items of the loaded edge. The same page size of 40 is handed
     * to the boundary callback.
     */
    private val pagingConfig = PagedList.Config.Builder().setPageSize(40)
        .setPrefetchDistance(15).setEnablePlaceholders(false)
        .setInitialLoadSizeHint(40).build()

    /**
     * This is lazy so draft conversations, which never use it, never build it.
     */
    private val messageAdapter by lazy {
        ConversationBoundaryCallback(context,viewModelScope,pagingConfig.pageSize)
    }

    val conversation = context.conversationLiveData.switchMap {
        context.database.messageDao()
            .getMessagesLiveData(context.conversation.id).map { it?.message }
    }

    /**
     * Each emission builds a new paged list, falling back to context.conversation.id when the
     * emitted value is null.
     */
    init { messages = context.conversationLiveData.switchMap {
        LivePagedListBuilder(PagingWrapperFactory(context.database.messageDao().getPagedMessages(it?.id
            ?: context.conversation.id)).mapByPage {
            previousCell = null
            return@mapByPage it
        }.map<CellItem> {
            val cellItem = ConversationMessageCell(message = it.message, user = it.senderProfile, styleMap = null, index = 0,
                conversationContext = context, replyToMessage = ReplyToMessageFunction(this),
                viewModelSelectedMessage = draftText)

            // Consecutive messages from the same sender share one name, tail and avatar
            if(previousCell != null){
                // For senders A, A, B, the first A gets isSelected false and the second gets true
                // only when B arrives. The last cell of a run is therefore marked once a different
                // sender follows.
                if(previousCell?.message?.fromId == cellItem.message.fromId){
                    previousCell?.isSelected?.postOrSetValue(false)
                    cellItem.isLoaded.postOrSetValue(false)
                    cellItem.isMenuOpen.postOrSetValue(false)
                }else{
                    previousCell?.isSelected?.postOrSetValue(true)
                }

                // The previous cell's isVisible becomes true when the calendar days differ, in the
                // default time zone. If the previous cell has no cdate, the comparison yields
                // null, and null == false posts false. Nothing is posted when the current cell has
                // no cdate.
                cellItem.message.cdate?.let { date ->
                    previousCell?.isVisible?.postOrSetValue(
                        previousCell?.message?.cdate?.let { previousDate ->
                            val previousCalendar = Calendar.getInstance().apply { time = previousDate }
                            val currentCalendar = Calendar.getInstance().apply { time = date }
                            previousCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                                    previousCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                                    previousCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)
                        } == false
                    )
                }

            }
            // A system cell is still compared above and can set flags on the previous cell. The
            // next cell, however, is compared against the last non-system cell.
            if (cellItem.message.type != MessageType.SYSTEM){
                previousCell = cellItem
            }
            return@map cellItem

        },pagingConfig).setBoundaryCallback(if(!context.isDraft()){messageAdapter}else{null}).build()


    } }

    /**
     * This runs after the first init, so messages is already assigned.
     */
    init{
        // The binding's fields (NewMessageViewModel) are this screen's own LiveData.
        inputReset = actions
        // The cast holds because String is a CharSequence.
        @Suppress("UNCHECKED_CAST")
        inputText = draftText as LiveData<CharSequence?>
        originalMessage = originalMessageBody
        originalMessageSenderName = originalMessageSenderFullName
        quotedMessage = conversationSource
        quotedMessageSender = conversationSource
        style = conversationLayout
        becameVisible()
        // A saved "messageText" is restored as the subtitle.
        savedState.get<CharSequence>("messageText")?.let {
            mutableSubtitle.value = it
        }
        if(!context.isDraft()) {
            // This calls the boundary callback's empty-list hook once at construction, whatever
            // the paged list later reports.
            messageAdapter.onZeroItemsLoaded()
        }
    }


    fun becameVisible(){
        // Repeated calls without becameInvisible do nothing.
        if(!loading) {
            loading = true
            mutableState.postOrSetValue(
                conversationLayout.buildConfig(
                    hideBackButton = arguments?.getJsonAt("inMasterDetailView")?.asBoolean ?: false
                )
            )
            if (!context.isDraft()) {
                // The conversation id doubles as the notification id. If it is a Long, toInt keeps
                // only its low 32 bits.
                val notificationId = context.conversation.id
                try {
                    (notificationsManager.context.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager).cancel(notificationId.toInt())
                } catch (e: Throwable) {
                    // The failure is only logged, so the rest of the setup still runs.
                    Log.w("NotificationsManager", "Error cancelling notifications for " + notificationId, e)
                }
            }
            // Collection runs on the Default dispatcher inside viewModelScope, so it ends when the
            // ViewModel is cleared.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                collectSource(context.analytics())
            }

        }

    }

    fun becameInvisible(){
        context.getCoreLiveData().postCommand(KeyboardHider.KeyboardHideListener())
        // Clearing the flag lets the next becameVisible repeat the setup.
        loading = false
    }



}
