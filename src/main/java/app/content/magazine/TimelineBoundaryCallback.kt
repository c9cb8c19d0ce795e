package app.content.magazine

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.article.context.ChannelContext
import app.grid.CellItem
import app.ui.postOrSetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Boundary callback that loads older articles when the end of the timeline is reached
 * and refreshes the channel when no items were loaded.
 */
class TimelineBoundaryCallback(
    private val channelContext: ChannelContext,
    private val countItemsInDataSource: suspend () -> Int,
    private val coroutineScope: CoroutineScope
) : PagedList.BoundaryCallback<CellItem>() {

    private var refreshJob: Job? = null
    private var lastItemAtEnd: CellItem? = null
    val isRefreshing = MutableLiveData(false)
    val isLoadingMore = MutableLiveData(false)

    /** Whether the channel is being refreshed ([isRefreshing]). */
    val loading: LiveData<Boolean> get() = isRefreshing

    /** Loads the first page: refreshes the channel as when no items were loaded. */
    fun loadInitial() = onZeroItemsLoaded()

    /**
     * Called when the item at the end of the PagedList has been loaded.
     */
    override fun onItemAtEndLoaded(itemAtEnd: CellItem) {
        // The same end item can be reported again; ignoring it avoids a second load for the same
        // end.
        if (lastItemAtEnd?.areContentsSame(itemAtEnd) == true) return

        lastItemAtEnd = itemAtEnd
        Log.i("Timeline", "Scrolled to end. Will load more articles.")
        isLoadingMore.postOrSetValue(true)
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            // A running refresh is awaited first, so the count reflects its result.
            if (refreshJob?.isActive == true) {
                Log.i("Timeline", "onItemAtEndLoaded - Waiting for active refresh to finish")
                refreshJob?.join()
            }
            try {
                val totalCount = countItemsInDataSource()
                // Example: with 100 items this calls load(channel, 124, 100).
                channelContext.locationProvider.load(channelContext.channel, totalCount + 24, totalCount)
            } catch (t: Throwable) {
                Log.w("Timeline", "Failed to load older articles", t)
                if (lastItemAtEnd === itemAtEnd) lastItemAtEnd = null
            } finally {
                // Reset in finally so a failed load still clears the indicator.
                isLoadingMore.postOrSetValue(false)
            }
        }
    }

    /**
     * Called when zero items were loaded; refreshes the channel unless a refresh is already running.
     */
    override fun onZeroItemsLoaded() {
        // Only one refresh runs at a time. Its job is kept so end loads can wait on it.
        if (refreshJob?.isActive != true) {
            isRefreshing.postOrSetValue(true)
            refreshJob = coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
                try {
                    channelContext.locationProvider.refresh(listOf(channelContext.channel))
                } catch (t: Throwable) {
                    Log.w("Timeline", "Failed to refresh", t)
                } finally {
                    isRefreshing.postOrSetValue(false)
                }
            }
        }
    }
}
