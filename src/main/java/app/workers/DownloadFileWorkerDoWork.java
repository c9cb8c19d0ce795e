/*
 * Holds the suspended state of AttachmentDownloadWorker.downloadAttachment. When resumed, it
 * stores the result, marks its label and calls downloadAttachment again with itself as the
 * continuation.
 */
package app.workers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.renmetix.androidcore.engine.workers.DownloadFileWorker",
   f = "DownloadFileWorker.kt",
   l = {31},
   m = "doWork"
)
public final class DownloadFileWorkerDoWork extends ContinuationImpl {
   public Object result;
   public int label;
   public final AttachmentDownloadWorker worker;

   public DownloadFileWorkerDoWork(AttachmentDownloadWorker worker, Continuation<? super DownloadFileWorkerDoWork> completion) {
      super((Continuation) completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is kept on this object, which downloadAttachment receives as its continuation.
      this.result = result;
      // sign bit tells doWork to resume with this continuation instead of creating a new one
      this.label |= -2147483648;
      return this.worker.downloadAttachment(null, null, this);
   }
}
