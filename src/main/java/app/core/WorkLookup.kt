/*
 * Returns WorkManager's LiveData of work infos for one tag chosen by index. The indexes follow the
 * same order as WorkLiveDataSource: article posts, downloads, message posts.
 */
package app.core

import androidx.work.WorkManager

internal class WorkLookup(
    private val index: Int,
    private val model: CoreApplicationModel
) : Function0<Any?> {

    // Selects which tagged work the live data is looked up for.
    public override operator fun invoke(): Any? {
        return when (this.index) {
            // Each call fetches the WorkManager instance for the app context. Any index outside 0
            // to 2 throws a NullPointerException.
            0 -> WorkManager.getInstance(this.model.appContext).getWorkInfosByTagLiveData("POST_ARTICLE")
            1 -> WorkManager.getInstance(this.model.appContext).getWorkInfosByTagLiveData("WORK_DOWNLOADS")
            2 -> WorkManager.getInstance(this.model.appContext).getWorkInfosByTagLiveData("POST_MESSAGE")
            else -> throw NullPointerException()
        }
    }
}
