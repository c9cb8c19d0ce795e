package app.conversation.boundary

import a0.a.g0
import a0.a.l1
import a0.a.q0
import android.util.Log
import app.article.context.ConversationContext
import app.grid.CellItem
import app.ui.postOrSetValue
import app.ui.runCatchingSuspend
import kotlinx.coroutines.launch
import w.r.h0
import w.u.k.c_2

/**
Loads older messages of the conversation as needed when paging the data
 */
internal class ConversationBoundaryCallback(
    val context: ConversationContext,
    val coroutineScope: g0,
    val pageSize: Int
) : c_2<CellItem<*>>() {

    val repository = context.networkClient.messenger

    var isRefreshing = h0(false)

    var isLoadingOlder = h0(false)

    var refreshJob: l1? =null

    override fun onZeroItemsLoaded() {
        if (refreshJob?.b() != true) {
            isRefreshing.postOrSetValue(true)
            refreshJob = coroutineScope.launch(
                coroutineScope.q() + q0.b_3
            ) {
                try {
                    runCatchingSuspend {
                        repository.refreshConversationMessages(
                            conversation = context.conversation,
                            count = pageSize
                        )
                    }
                } catch (error: Throwable) {
                    Log.e("ConversationModel", "Failed to refresh messages", error)
                } finally {
                    isRefreshing.postOrSetValue(false)
                }
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: CellItem<*>) {
        isLoadingOlder.postOrSetValue(true)

        coroutineScope.launch(
            coroutineScope.q() + q0.b_3
        ) {
            val pagingIsUpToDate = refreshJob?.b() == true
            if (pagingIsUpToDate) {
                Log.i("ConversationModel", "onItemAtEndLoaded - Waiting for active refresh to finish")
                refreshJob?.w()
            }

            try {
                val messageCell = itemAtEnd as? ConversationMessageCell ?: return@launch

                // After a running refresh, page from the oldest stored message instead of the cell
                val oldestMessageDate =
                    if (!pagingIsUpToDate) {
                        messageCell.message.cdate?.time
                    } else {
                        context.database.messageDao.getMessageDate(context.conversation.id)?.time
                    }

                runCatchingSuspend {
                    repository.loadOlderConversationMessages(
                        conversation = context.conversation,
                        olderThanDate = oldestMessageDate,
                        until = pageSize
                    )
                }

            } catch (error: Throwable) {
                Log.e("ConversationModel", "Failed to load older messages", error)
            } finally {
                isLoadingOlder.postOrSetValue(false)
            }
        }
    }
}
