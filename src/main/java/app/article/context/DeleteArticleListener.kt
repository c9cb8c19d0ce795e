/*
 * Deletes the article when the dialog button is pressed. Loading is set first, then the delete
 * runs on a background coroutine and an empty event is posted to the article's event queue. On
 * failure it logs the error, shows an unknown-error alert and clears loading.
 */
package app.article.context

import android.content.DialogInterface
import android.util.Log
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.media.dispatcher
import app.reporter.ReporterClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteArticleListener(
    private val articleContext: ArticleContext
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        articleContext.loadingState.value = true
        GlobalScope.launch {
            val client = ReporterClient(
                articleContext.rootContext.platform.app.appPreferencesRepository,
                articleContext.rootContext.platform.app.platformServices
            )
            withContext(Dispatchers.IO.dispatcher) {
                try {
                    client.deleteArticle(articleContext)
                    articleContext.eventQueue.post(null)
                } catch (ex: Throwable) {
                    Log.e("DeleteArticle", "error deleting article", ex)
                    articleContext.feedCache.showAlertDialog(
                        AlertParams.unknownError(articleContext.layoutOptions))
                    // postValue is used because this runs on the IO dispatcher and not on the main
                    // thread.
                    articleContext.loadingState.postValue(false)
                }
            }
        }
    }
}
