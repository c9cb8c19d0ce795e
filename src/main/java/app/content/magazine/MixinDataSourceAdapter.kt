/*
 * Presents one positional list that merges the wrapped source's rows with a separate list of
 * positioned inserts. Initial loads are sized to the combined count and routed through loadRange.
 * loadRange maps each requested window back onto the wrapped source, then splices the inserts that
 * fall in that window into the returned rows. Each spliced insert is recorded in insertedItems and
 * left out of later windows. Invalidation and its callbacks go straight to the wrapped source.
 */
package app.content.magazine

import androidx.paging.PositionalDataSource
import app.grid.CellItem
import kotlinx.coroutines.runBlocking

/**
 * Wraps a [PositionalDataSource] and inserts given items at their respective positions.
 *
 * @param countItemsInDataSource counts the number of items in the original data source.
 */
class MixinDataSourceAdapter(
    private val original: PositionalDataSource<CellItem>,
    private val mixInserts: () -> List<PositionedValue<CellItem>>,
    private val countItemsInDataSource: suspend () -> Int
) : PositionalDataSource<CellItem>() {

    /**
     * An entry matches an insert only when position, areContentsSame and isSameItem all agree.
     */
    private val insertedItems = ArrayList<PositionedValue<CellItem>>()

    /**
     * Registering on the wrapped source means its invalidation also reaches observers of this
     * adapter.
     */
    override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        original.addInvalidatedCallback(onInvalidatedCallback)
    }

    override fun invalidate() {
        original.invalidate()
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        original.removeInvalidatedCallback(onInvalidatedCallback)
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<CellItem>) = runBlocking {
        // The combined size counts every insert, including ones already spliced.
        val totalCount = countItemsInDataSource() + mixInserts.invoke().size
        val computedPosition = computeInitialLoadPosition(params, totalCount)
        val computedLoadSize = params.requestedLoadSize.coerceAtMost(totalCount - computedPosition)
        loadRange(
            LoadRangeParams(computedPosition, computedLoadSize),
            OffsetLoadCallback(callback, computedPosition)
        )
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<CellItem>) {
        val inserts = mixedItemsInRange(params, null)
        // Inserts placed before the range shift the position in the original data source
        val overlap = mixInserts.invoke().count { it.position < params.startPosition }
        // Example: inserts at 2 and 5 with window start 4 and size 4. The insert at 5 is in range
        // and the one at 2 gives overlap 1, so the wrapped source is asked for start 3, size 3.
        val correctedStartPosition = params.startPosition - overlap
        val correctedLoadSize = params.loadSize - inserts.size
        val correctedParams = LoadRangeParams(correctedStartPosition, correctedLoadSize)
        original.loadRange(
            correctedParams,
            object : LoadRangeCallback<CellItem>() {
                override fun onResult(data: MutableList<CellItem>) {
                    // Each index refers to the final list, so inserts are placed in position
                    // order. The clamp appends any insert that lies past the returned rows.
                    for (i in mixedItemsInRange(params, data.size).sortedWith(PositionComparator())) {
                        val indexInFeed = i.position - params.startPosition
                        data.add(indexInFeed.coerceAtMost(data.size), i.value)
                        insertedItems.add(i)
                    }
                    callback.onResult(data)
                }
            }
        )
    }

    private fun mixedItemsInRange(params: LoadRangeParams, resultsCount: Int?): List<PositionedValue<CellItem>> {
        // When the wrapped source returned no rows, inserts beyond the window end are still
        // accepted so they are not dropped.
        val isHappyWithoutResults = resultsCount == 0

        return mixInserts.invoke()
            .filter { i ->
                val isInRange =
                    i.position >= params.startPosition
                            && (
                            i.position < params.startPosition + params.loadSize
                                    || isHappyWithoutResults
                            )
                val alreadyInserted = insertedItems.any { it.position == i.position && it.value.areContentsSame(i.value) && it.value.isSameItem(i.value) }
                isInRange && !alreadyInserted
            }
    }

    private class OffsetLoadCallback(
        private val callback: LoadInitialCallback<CellItem>,
        private val offset: Int
    ) : LoadRangeCallback<CellItem>() {

        override fun onResult(data: MutableList<CellItem>) {
            // Passes the start position computed in loadInitial, with no total count.
            callback.onResult(data, offset)
        }
    }

    private class PositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            o1 as PositionedValue<*>
            o2 as PositionedValue<*>
            return compareValues(o1.position, o2.position)
        }
    }
}
