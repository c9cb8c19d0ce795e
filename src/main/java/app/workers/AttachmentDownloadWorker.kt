/*
 * Turns a source URI and an optional file name into a network-constrained WorkManager download
 * request. It also runs the download on the IO dispatcher when called with worker parameters. The
 * request targets CoreWorkManager, so the input keys written here must match what that worker
 * reads.
 */
package app.workers

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttachmentDownloadWorker(val appContext: Context) {

    /**
     * Switches to Dispatchers.IO and passes this worker, the parameters and the optional progress
     * callback to DownloadFileWorkerCoroutine. Whatever that yields is returned as a Result.
     */
    suspend fun downloadAttachment(inputData: WorkerParameters, progress:((Data)-> Unit)?): Result {
        return  withContext(Dispatchers.IO) {
            DownloadFileWorkerCoroutine(this@AttachmentDownloadWorker, inputData, progress, null).invoke(this, null) as Result
        }
    }

    companion object {

        fun enqueueDownload(sourceUrl: Uri, destinationFileName: String?, context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

            val data = Data.Builder()
                .putString("SOURCE_URI", sourceUrl.toString())
                .putString(
                    "DESTINATION_FILENAME",
                    destinationFileName ?: "temp"
                )
                .build()

            val builder = OneTimeWorkRequestBuilder<CoreWorkManager>()
                .setInputData(data)
                .setConstraints(constraints)
                .addTag("WORK_DOWNLOADS")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30000, TimeUnit.MILLISECONDS)

            val request: OneTimeWorkRequest = builder.build()

            // With a file name, the work is unique per source URL, and KEEP drops a new request
            // while one for the same URL is still pending or running. Without a name, every call
            // enqueues a separate download.
            if (destinationFileName != null) {
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        sourceUrl.toString(),
                        ExistingWorkPolicy.KEEP,
                        request
                    )
            } else {
                WorkManager.getInstance(context)
                    .enqueue(request)
            }
        }

    }

}
