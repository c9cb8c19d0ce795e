// Stands in for the Kotlin extensions of paging 2 (paging-common-ktx / paging-runtime-ktx 2.1.2),
// which no registry serves: Config(...) and DataSource.Factory.toLiveData(...), built on the
// served paging-runtime's PagedList.Config.Builder and LivePagedListBuilder.
@file:JvmName("PagingKtx")

package androidx.paging

import androidx.lifecycle.LiveData
import java.util.concurrent.Executor

/** A PagedList.Config with the given values; the defaults are those of PagedList.Config.Builder. */
fun Config(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = PagedList.Config.MAX_SIZE_UNBOUNDED
): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(pageSize)
    .setPrefetchDistance(prefetchDistance)
    .setEnablePlaceholders(enablePlaceholders)
    .setInitialLoadSizeHint(initialLoadSizeHint)
    .setMaxSize(maxSize)
    .build()

/** Pages this factory's data sources into a LiveData of PagedList, loading on [fetchExecutor]. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> = LivePagedListBuilder(this, config)
    .setInitialLoadKey(initialLoadKey)
    .setBoundaryCallback(boundaryCallback)
    .apply { if (fetchExecutor != null) setFetchExecutor(fetchExecutor) }
    .build()

/** As above, with a config of [pageSize] and the default values. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> = toLiveData(Config(pageSize), initialLoadKey, boundaryCallback, fetchExecutor)
