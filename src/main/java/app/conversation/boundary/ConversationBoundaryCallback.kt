/*
 * Acts as a paging boundary callback that fetches conversation messages over the network when the
 * list is empty or its end is reached, and reports progress through two LiveData flags. An empty
 * list starts one refresh job on the IO dispatcher. Reaching the end launches a fetch of older
 * messages that first waits for any active refresh, then takes its paging date from either the
 * last cell or the stored messages.
 */
package app.conversation.boundary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import android.util.Log
import app.article.context.ConversationContext
import app.grid.CellItem
import app.ui.postOrSetValue
import app.ui.AppUtils.runCatchingSuspend
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

/**
Loads older messages of the conversation as needed when paging the data
 */
internal class ConversationBoundaryCallback(
    val context: ConversationContext,
    val coroutineScope: CoroutineScope,
    val pageSize: Int
) : PagedList.BoundaryCallback<CellItem>() {

    val repository = context.networkClient.messengerClient

    var isRefreshing = MutableLiveData(false)

    var isLoadingOlder = MutableLiveData(false)

    var refreshJob: Job? =null

    override fun onZeroItemsLoaded() {
        // Skips a new refresh while the previous job is still active, so repeated empty-list
        // signals run at most one refresh at a time.
        if (refreshJob?.isActive != true) {
            isRefreshing.postOrSetValue(true)
            refreshJob = coroutineScope.launch(
                coroutineScope.coroutineContext + Dispatchers.IO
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
                    // Cleared in finally so the flag drops after both success and failure.
                    isRefreshing.postOrSetValue(false)
                }
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: CellItem) {
        // Set before launching, so observers see loading even while the coroutine waits for a
        // refresh.
        isLoadingOlder.postOrSetValue(true)

        coroutineScope.launch(
            coroutineScope.coroutineContext + Dispatchers.IO
        ) {
            // True only when a refresh was running at launch; it decides both the wait and the
            // date source below.
            val pagingIsUpToDate = refreshJob?.isActive == true
            if (pagingIsUpToDate) {
                Log.i("ConversationModel", "onItemAtEndLoaded - Waiting for active refresh to finish")
                refreshJob?.join()
            }

            try {
                // Items other than message cells end the coroutine here, and finally still resets
                // the loading flag.
                val messageCell = itemAtEnd as? ConversationMessageCell ?: return@launch

                // After a running refresh, page from the oldest stored message instead of the cell
                val oldestMessageDate =
                    if (!pagingIsUpToDate) {
                        messageCell.message.cdate?.time
                    } else {
                        context.database.messageDao().getMessageDate(context.conversation.id)?.time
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
