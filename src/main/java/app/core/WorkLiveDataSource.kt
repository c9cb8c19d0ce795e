/*
 * Builds one of three mapped LiveData sources from the model, selected by index: 0 for article
 * posts, 1 for downloads, 2 for message posts. Each source is passed through its own transform,
 * and the result is returned untyped.
 */
package app.core

import app.ui.AppUtils.mapLiveData
import app.core.WorkQuotaFilterOne.INSTANCE as ArticlePostsTransform
import app.core.WorkQuotaFilterTwo.INSTANCE as DownloadsTransform
import app.core.WorkQuotaFilterThree.INSTANCE as MessagePostsTransform

internal class WorkLiveDataSource(
    private val index: Int,
    private val model: CoreApplicationModel
) : Function0<Any?> {

    public override operator fun invoke(): Any? {
        val v0: Any?
        when (this.index) {
            0 -> {
                v0 = mapLiveData(this.model.workManagerArticlePosts, ArticlePostsTransform)
            }
            1 -> {
                v0 = mapLiveData(this.model.workManagerDownloads, DownloadsTransform)
            }
            2 -> {
                v0 = mapLiveData(this.model.workManagerMessagePosts, MessagePostsTransform)
            }
            else -> {
                // Any index other than 0, 1 or 2 throws a NullPointerException.
                throw NullPointerException()
            }
        }
        return v0
    }
}
