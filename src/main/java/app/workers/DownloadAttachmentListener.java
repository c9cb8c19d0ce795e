/*
 * Reports download progress for one attachment. onProgress shifts each percentage down by five and
 * sends it, as work Data, to the optional progress callback along with the job's source URI and
 * destination name. It then shows the same value on the download notification. onComplete only
 * logs the file name.
 */
package app.workers;

import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.network.ProgressListener;
import app.notification.LocalNotification;
import app.notification.LocalNotifier;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadAttachmentListener implements ProgressListener {
   public final String fileName;
   /**
    * May be null; progress then reaches only the notification.
    */
   public final Function1<Data, Unit> progressListener;
   public final WorkerParameters parameters;
   public final LocalNotification notification;
   public final LocalNotifier notifier;

   @Override
   public void onProgress(int percentage) {
      // stays below 100 until the file has been written
      percentage = Math.max(0, percentage - 5);
      // After the shift, reports of 0 to 5 arrive as 0 and 100 as 95. Both the listener and the
      // notification get the shifted value.
      if (this.progressListener != null) {
         // Both names are copied from the worker's input data on each call, so every progress
         // report identifies its job; the shifted value goes under DOWNLOAD_PROGRESS.
         Pair[] pairs = new Pair[]{TuplesKt.to("SOURCE_URI", this.parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", this.parameters.getInputData().getString("DESTINATION_FILENAME")), TuplesKt.to("DOWNLOAD_PROGRESS", percentage)};
         Data.Builder dataBuilder = new Data.Builder();
         int index = 0;

         for(int count = pairs.length; index < count; ++index) {
            Pair pair = pairs[index];
            dataBuilder.put((String)pair.getFirst(), pair.getSecond());
         }

         Data data = dataBuilder.build();
         Intrinsics.checkNotNullExpressionValue(data, "dataBuilder.build()");
         this.progressListener.invoke(data);
      }

      // Runs whether or not a callback is set; the notification copy carries the shifted value, so
      // a report of 60 displays 55.
      this.notifier.show(LocalNotification.copy$default(this.notification, null, null, null, null, percentage, false, false, 111));
   }

   @Override
   public void onComplete() {
      // Logs only; the 100 percent report and the completion notification come from the worker
      // after the file is written.
      Log.i("DownloadFileWorker", "onAttachmentDownloadedFinished: " + this.fileName);
   }

   public DownloadAttachmentListener(String fileName, Function1<? super Data, Unit> progressListener, WorkerParameters parameters, LocalNotification notification, LocalNotifier notifier) {
      super();
      this.fileName = fileName;
      this.progressListener = (Function1<Data, Unit>) progressListener;
      this.parameters = parameters;
      this.notification = notification;
      this.notifier = notifier;
   }
}
