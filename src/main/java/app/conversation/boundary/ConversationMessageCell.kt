package app.conversation.boundary

import android.view.GestureDetector
import android.view.Gravity
import app.text.TextFormatter
import app.ui.style.StyleKey
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ortec.sciencrew.R
import app.article.context.ConversationContext
import app.article.context.ProfileContext
import app.article.linkRegex
import app.article2.ContactProfile
import app.article2.ConversationType
import app.article2.Message2
import app.article2.MessageType
import app.grid.CellItem
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.LayoutListener
import app.media.dispatcher
import app.ui.AppUtils
import app.ui.style.IconType
import app.ui.style.StyleBase
import unnamed.BubbleBackgroundResolver
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
 * The conversation message Cell
 *
 */

class ConversationMessageCell(
    @JvmField val message: Message2,
    @JvmField val user: ContactProfile?,
    val conversationContext: ConversationContext,
    styleMap: Map<Any, Any>?,
    @JvmField val replyToMessage: (Message2, ContactProfile?) -> Unit,
    @JvmField val viewModelSelectedMessage: MutableLiveData<String?>,
    index: Int
) : CellItem(conversationContext, styleMap as Map<String, Any?>?, null) {

    /** The message, as the date header binding reads it. */
    fun getMessage(): Message2 = message

    val isOutgoing = message.fromId == context.currentRecord?.uid

    val isVisible = MutableLiveData<Boolean>(true)
    val isLoaded = MutableLiveData<Boolean>(true)

    val isSelected = MutableLiveData<Boolean>(true)


    val isMenuOpen = MutableLiveData<Boolean>(true)

    /**
     * Derived from the id held in viewModelSelectedMessage, which every cell of the list shares.
     */
    @Suppress("UNCHECKED_CAST")
    val selectedState2: LiveData<Boolean> = AppUtils.mapLiveData(
        viewModelSelectedMessage,
        IsSelectedMapper(
            this
        )
    ) as LiveData<Boolean>


    /**
     * A message with no work id is reported as SUCCEEDED, so it shows as finished rather than
     * pending.
     */
    val workStatus: LiveData<WorkInfo.State?> =
        if (message.workUUID != null) {
            val workInfo: LiveData<WorkInfo> =
                WorkManager.getInstance(context.androidContext).getWorkInfoByIdLiveData(
                    message.workUUID!!
                )
            AppUtils.mapLiveData(workInfo) { StateToValueMapper.INSTANCE.invoke(it) as WorkInfo.State? }
        } else {
            MutableLiveData(WorkInfo.State.SUCCEEDED)
        }


    /**
     * Emits null when the message has no text.
     */
    val senderName = liveData(Dispatchers.Default) {
        val message = message
            .message
        if (message != null) {
            emit(message)
        } else {
            val dummy: String? = null
            emit(dummy)
        }
    }

    /** The message text, as the system message binding reads it. */
    @JvmField val bodyText: LiveData<String?> = senderName

    /** Whether the date header shows (set by the list when the calendar day changes). */
    @JvmField val dateHeaderVisible: LiveData<Boolean> = isVisible

    // true when the message text contains a link
    val containsLink =
        message.message?.let { linkRegex.containsMatchIn(it) } ?: false


    @Suppress("UNCHECKED_CAST")
    val repliesVisibility =
        AppUtils.mapLiveData(isLoaded, BubbleBackgroundResolver(0, this)) as LiveData<Int>
    @Suppress("UNCHECKED_CAST")
    val repliesCountVisibility =
        AppUtils.mapLiveData(isLoaded, BubbleBackgroundResolver(1, this)) as LiveData<Int>
    @Suppress("UNCHECKED_CAST")
    val repliesArrowVisibility =
        AppUtils.mapLiveData(isLoaded, BooleanToIntMapper.INSTANCE) as LiveData<Int>

    /**
     * Null when the message has no metaJson, and then replyToMessageText and the reply sender name
     * are null too.
     */
    val replyToMessageMap =
        message.metaJson?.let { getJsonAt(it, "replyToMessage").cast<Map<String, Any>>() }

    @JvmField val replyToMessageText =
        replyToMessageMap?.let {  getJsonAt(it, "message").cast<String?>() }

    /**
     * Falls back to the raw fromId when no stored profile matches it. It emits null when there is
     * no reply metadata.
     */
    val replyToMessageSenderName = liveData(Dispatchers.dispatcher) {
        val fromId = replyToMessageMap?.let {  getJsonAt(it, "fromId").cast<String?>() }
        var fullName = fromId
        if (fromId != null) {
            val sender = context.database.profileDao().findProfileByUid(fromId)
            fullName = sender?.fullName ?: fromId
        }
        emit(fullName)
    }

    val arrowVisible = AppUtils.mapLiveData(isLoaded, ToFloatIfTrueMapper.INSTANCE)
    val arrowDirection = IconType.DROP_RIGHT_ARROW

    /**
     * The 90° start matches isArrowRotated starting false.
     */
    val arrowRotation = MutableLiveData(90f)
    val arrowRotationLive: LiveData<Float> = arrowRotation
    // its state is used to designate the target state of the next tap
    @JvmField val isArrowRotated = MutableLiveData(false)


    private val rotationSteps = 1


    private val rotationDelay = MutableLiveData(rotationSteps)


    @JvmField val isReplying = MutableLiveData<Boolean>(false)

    val layoutListener: LayoutListener = ConversationLayoutListener(this)

    val gestureListener: GestureDetector.SimpleOnGestureListener = ConversationGestureListener(this)


    /*
     * The members below give the group message binding (MessageBinding) the values above under
     * the names it reads.
     */
    @JvmField val sentByCurrentUser = isOutgoing
    fun getSender(): ContactProfile? = user
    @JvmField val quotedText: String? = replyToMessageText
    @JvmField val quoteSenderName: LiveData<String?> = replyToMessageSenderName
    /** One line while the quote is collapsed, unlimited once the arrow expanded it. */
    @JvmField val quoteMaxLines: LiveData<Int> = rotationDelay
    @JvmField val expandIcon = arrowDirection
    @JvmField val expandIconRotation: LiveData<Float> = arrowRotation
    /** The arrow shows while the laid-out quote is cut short (see ConversationLayoutListener). */
    @JvmField val expandIconVisible: LiveData<Boolean> = isReplying
    /** The avatar shows on the last message of a run from one sender. */
    @JvmField val avatarVisible: LiveData<Boolean> = isSelected
    /** The sender's name shows on the first message of a run. */
    @JvmField val senderNameVisible: LiveData<Boolean> = isLoaded
    @JvmField val bubbleMarginStart: LiveData<Int> = repliesCountVisibility
    @JvmField val bodyMarginStart: LiveData<Int> = repliesArrowVisibility
    /** The quote bar sits at the quote's start edge. */
    @JvmField val quoteBarOffset: LiveData<Float> = MutableLiveData(0f)
    /** Null: the bubble wraps its content. */
    @JvmField val bubbleWidth: LiveData<Int?> = MutableLiveData<Int?>(null)
    /** The reply row (icon, label, time) shows while this message is the selected one. */
    @JvmField val repliesVisible: LiveData<Boolean> = selectedState2
    fun getRepliesAmount(): String? = formatCdate()
    fun getRepliesLabel(): String = getDisplayName()
    /** A tap on the bubble toggles the selection, as a tap on the cell does. */
    fun onMessageClick(view: View) = onClick2(view)

    /*
     * The same values under the names the personal message bindings (MessageItemBinding for
     * incoming, MessageItemBindingImpl for outgoing messages) read.
     */
    fun getReplyLabel(): String = getDisplayName()
    fun getRepliesButtonText(): String = getDisplayName()
    fun getMessageSubtitle(): String? = formatCdate()
    fun getDateText(): String? = formatCdate()
    @JvmField val maxLines: LiveData<Int> = rotationDelay
    @JvmField val avatarIcon = IconType.USER
    @JvmField val originalSenderName: LiveData<String?> = replyToMessageSenderName
    @JvmField val messageText: LiveData<String?> = senderName
    @JvmField val sendState: LiveData<WorkInfo.State?> = workStatus
    /** Texts with a web address get the highlighted style and their links marked. */
    @JvmField val highlighted = containsLink
    @JvmField val textFormatter: TextFormatter = TextFormatter.LINKS
    @JvmField val actionIcon = arrowDirection
    @JvmField val actionIconRotation: LiveData<Float> = arrowRotation
    @JvmField val actionIconVisible: LiveData<Boolean> = isReplying
    @JvmField val actionContainerVisible: LiveData<Boolean> = selectedState2
    @JvmField val messageTextColor: LiveData<Int> = MutableLiveData(
        getStyle().getColor(if (isOutgoing) StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR else StyleKey.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR))
    @JvmField val bubbleAlignment: LiveData<Int> = MutableLiveData(if (isOutgoing) Gravity.END else Gravity.START)
    /** The bubble's tail: 5dp on the last message of a run, none within it. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val indicatorHeight: LiveData<Float> = arrowVisible as LiveData<Float>
    /** A tap on the quote expands or collapses it, as the arrow does. */
    fun onBubbleClick(view: View) = onArrowClick(view)

    fun getDisplayName(): String {
        return context.layoutOptions.get(StringKey.COMMENTS_REPLIES_BUTTON)
    }

    fun onAvatarClick(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            user?.let {
                this@ConversationMessageCell.context.createPresenter()
                    .handleSelect(
                        ProfileContext(it, this@ConversationMessageCell.context),
                        view,
                        true
                    )
            }
        }
    }

    /**
     * Each tap flips between two states. Unrotated goes to -90° with rotationDelay at
     * Int.MAX_VALUE; rotated goes back to 90° with rotationDelay at rotationSteps. The block is
     * skipped only if isArrowRotated holds null.
     */
    fun onArrowClick(view: View) {
        isArrowRotated.value?.let {

            if (!it) {

                AppUtils.postOrSetValue(
                    rotationDelay,
                    Int.MAX_VALUE
                )
                AppUtils.postOrSetValue(
                    arrowRotation,
                    -90f
                )
                AppUtils.postOrSetValue(isArrowRotated, true)

            } else {
                AppUtils.postOrSetValue(
                    rotationDelay,
                    rotationSteps
                )
                AppUtils.postOrSetValue(
                    arrowRotation,
                    90f
                )


                AppUtils.postOrSetValue(
                    isArrowRotated,
                    false
                )
            }
        }
    }


    override fun isSameItem(other: CellItem): Boolean {
        if (other is ConversationMessageCell) {
            if (message.areCellContentsTheSame(
                    other.message
                ) && user?.fullName == other.user?.fullName &&
                user?.picture == other.user?.picture
            ) return true
        }
        return false
    }


    override fun areContentsSame(other: CellItem): Boolean {
        if (other is ConversationMessageCell) {
            if (message.id == other.message.id) return true
            if (message.workUUID != null ||
                other.message.workUUID != null) return true
        }
        return false
    }

    /**
     * System messages always use the system layout, whatever the sender. Other messages pick group
     * or direct layouts, then outgoing or incoming.
     */
    override val viewType: Int
        get() =
            if (message.type == MessageType.SYSTEM) {
                R.layout.cell_conversation_system_message
            } else {
                if (conversationContext.conversation.type == ConversationType.GROUP) {
                    if (isOutgoing) R.layout.cell_conversation_group_message_out else R.layout.cell_conversation_group_message_in
                } else {
                    if (isOutgoing) R.layout.cell_conversation_message_out else R.layout.cell_conversation_message_in
                }
            }

    /**
     * System messages get the alternate style, to pair with their separate layout.
     */
    override fun createStyle(): StyleBase {
        return if (message.type == MessageType.SYSTEM) {
            ConversationAltStyle(conversationContext, styleMap, null)
        } else {
            ConversationBaseStyle(conversationContext, styleMap, null)
        }
    }


    /**
     * Toggles the selection shared by all cells. If this cell is already selected, the selection
     * is cleared; otherwise this message's id replaces whatever was selected, so only one message
     * is selected at a time.
     */
    override fun onClick2(view: View) {
        AppUtils.postOrSetValue(
            viewModelSelectedMessage, if (selectedState2.value == true) null else message.id
        )
    }

    /**
     * Time of day only, in SHORT style and the eventSink locale. Null when the message has no
     * cdate.
     */
    fun formatCdate() =
        message.cdate?.let {
            SimpleDateFormat.getTimeInstance(
                DateFormat.SHORT, eventSink.getLocale()
            ).format(it)
        }


    /**
     * Clears the shared selection after handing the message and sender to the reply callback, so
     * the selected state closes once a reply starts.
     */
    fun onReplyConfirmed(view: View) {
        replyToMessage(message, user)
        AppUtils.postOrSetValue(viewModelSelectedMessage, null)
    }
}
