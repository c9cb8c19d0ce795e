package app.conversation.cell

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.article.context.ConversationContext
import app.article.context.ScreenContext
import app.article2.Conversation as Conversation2
import app.article2.MessageType
import app.grid.CellItem
import app.media.dispatcher
import androidx.navigation.findNavController
import app.ui.mapLiveData
import app.ui.navigateSafe
import app.ui.style.StyleBase
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import java.text.DateFormat
import java.text.SimpleDateFormat

open class ConversationCellItem(
    context: ConversationContext,
    extras: Map<String, Any?>?,
    onClick: ((View, ScreenContext) -> Unit)?
) : CellItem(context, extras, onClick) {

    override val context: ConversationContext get() = conversationContext

    override fun isSameItem(other: CellItem): Boolean {
        if (other !is ConversationCellItem) return false
        return conversation.id == other.conversation.id &&
                conversation.type == other.conversation.type &&
                conversation.isRemovedByUser == other.conversation.isRemovedByUser
    }

    override fun areContentsSame(other: CellItem): Boolean {
        if (other !is ConversationCellItem) return false
        return conversation.id == other.conversation.id
    }

    override val viewType get() = R.layout.cell_conversation_item

    override fun createStyle(): StyleBase = ConversationStyle(conversationContext, styleMap, null)

    override fun onClick2(button: View) {
        onClick?.invoke(button, conversationContext) ?: run {
            conversationContext.hideTabBar = conversationContext.parent?.hideTabBar ?: false
            val args = Bundle().also {
                it.putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(conversationContext.toParcelable(), null)
                )
            }
            button.findNavController().navigateSafe(R.id.to_conversationFragment, args)
        }
    }

    /** [onClick2] under the name the cell binding's click listener calls. */
    fun onClick(view: View) = onClick2(view)

    /** [onClick2] under the name the swipe cell binding's click listener calls. */
    fun onItemClicked(view: View) = onClick2(view)

    val conversationContext = context

    val conversation = context.conversation

    val typingIndicator = context.liveTitle

    val statusText = context.liveImageUrl

    /** The conversation's image url, as the cell binding loads it into the avatar. */
    @JvmField
    val avatarUrl = statusText

    /** The conversation's image url under the name the auto group cell binding (ArticleItemBinding3) reads. */
    @JvmField
    val statusImageUrl = statusText

    val unreadCountText = context.conversationLiveData.mapLiveData(UnreadCountFormatter)

    val latestMessageText = context.database.messageDao()
        .getMessagesLiveData(conversation.id)
        .distinctUntilChanged()
        .switchMap { messageWithUser ->
            liveData(dispatcher(Dispatchers)) {
                when {
                    messageWithUser == null ->
                        emit(null)
                    messageWithUser.message.type == MessageType.USER ->
                        emit(
                            (messageWithUser.senderProfile?.let { senderProfile ->
                                "${senderProfile.firstName ?: senderProfile.lastName}: "
                            } ?: "") + messageWithUser.message.message
                        )
                    else ->
                        emit(
                            messageWithUser.message.getMessageText(
                                conversationContext.database,
                                conversationContext.layoutOptions,
                                messageWithUser.senderProfile
                            )
                        )
                }
            }
        }

    // Time for messages from today, date for older ones
    val formattedDate = conversation.latestMessageDate?.let { date ->
        (
            if (DateUtils.isToday(date.time)) SimpleDateFormat.getTimeInstance(DateFormat.SHORT, eventSink.getLocale())
            else SimpleDateFormat.getDateInstance(DateFormat.SHORT, eventSink.getLocale())
        ).format(date)
    }

    object UnreadCountFormatter : (Conversation2?) -> String? {
        override fun invoke(conversation: Conversation2?): String? {
            val numberOfNewMessages = conversation?.numberOfNewMessages ?: return null
            return if (numberOfNewMessages > 0) numberOfNewMessages.toString() else null
        }
    }
}
