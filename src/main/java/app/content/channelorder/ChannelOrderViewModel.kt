/*
 * Loads the context's children when created, wraps each one in an order card whose view events are
 * relayed through viewEvents, and publishes the card list to channels; navigateToChannel
 * separately posts a grid config built from channelSource into mutableState.
 */
package app.content.channelorder

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.article.context.ChannelContext
import app.channel.cell.ChannelOrderCell as CardViewModel
import app.grid.CellItem
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.SingleLiveEvent
import app.navbar.button.buildConfig
import app.article.context.ChildrenCoroutine
import app.ui.postOrSetValue as postOrSet
import kotlinx.coroutines.launch

class ChannelOrderViewModel(
        val context: ChannelContext,
        val args: Map<String, Any>?
): BaseViewModel() {
    /**
     * Grid layout styled by the "style" entry of args, or by null when args or that entry is
     * absent.
     */
    val channelSource = StyledChannelSource(context, args?.getJsonAt("style")?.cast())
    @JvmField val mutableChannels = MutableLiveData<List<CellItem>>()
    val channels: LiveData<List<CellItem>> get() = mutableChannels
    val viewEvents: SingleLiveEvent<View> = SingleLiveEvent()
    init {
        viewModelScope.launch {
            // children() switches dispatcher itself; the cards are built back on this coroutine
            val cards = ChildrenCoroutine(context).getChildren().map {
                CardViewModel(ChannelContext(it, context), null) {
                    viewEvents.value = it
                    // Clearing straight after emitting leaves viewEvents holding no reference to
                    // the card's view.
                    viewEvents.value = null
                }
            }
            mutableChannels postOrSet cards
        }
    }
    fun navigateToChannel() {
        // The "title" entry of args is used when it is non-null; otherwise context.summary becomes
        // the title.
        val title: String? = args?.getJsonAt("title")?.cast()
        mutableState postOrSet channelSource.buildConfig(
                title ?: context.summary,
                false, null, null,
                false
        )
    }
}
