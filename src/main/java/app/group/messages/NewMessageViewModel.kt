package app.group.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.conversation.cell.GroupConversationLayout
import app.grid.CellItem
import app.media.BaseViewModel
import app.media.SingleLiveEvent

/**
 * The conversation screen's state as its binding (MessageScreenBinding) reads it: plain fields.
 * ConversationViewModel is the one implementation; it points these fields at its own LiveData
 * (the message list, the text being typed, the quoted message and its sender, the style).
 */
abstract class NewMessageViewModel : BaseViewModel() {

    /** True while the typed text is not blank, so the send button works. */
    @JvmField
    var canSend = MutableLiveData<Boolean>()

    /** Shows the progress bar. */
    @JvmField
    val isBusy = MutableLiveData<Boolean>(false)

    /** The text typed so far; sent by the send button. */
    @JvmField
    var message: CharSequence? = null

    /** Fires after a send, so the fragment clears the input field. */
    @JvmField
    var inputReset: SingleLiveEvent<Any>? = null

    /** The text put into the input field (a kept draft). */
    @JvmField
    var inputText: LiveData<CharSequence?>? = null

    /** The text of the message being replied to. */
    @JvmField
    var originalMessage: LiveData<String?>? = null

    /** The name of the sender of the message being replied to. */
    @JvmField
    var originalMessageSenderName: LiveData<String?>? = null

    /** The message being replied to; set to null to drop the reply. */
    @JvmField
    var quotedMessage: MutableLiveData<*>? = null

    /** The sender of the message being replied to; set to null to drop the reply. */
    @JvmField
    var quotedMessageSender: MutableLiveData<*>? = null

    /** The messages of the conversation, newest first. */
    @JvmField
    var messages: LiveData<PagedList<CellItem>>? = null

    /** The screen's style. */
    @JvmField
    var style: GroupConversationLayout? = null
}
