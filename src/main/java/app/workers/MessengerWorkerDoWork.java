/*
 * Holds the suspended state of MessengerWorker.sendMessage. When resumed, it records the result,
 * flags its label and re-enters sendMessage with itself as the continuation.
 */
package app.workers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.renmetix.androidcore.engine.workers.MessengerWorker",
   f = "MessengerWorker.kt",
   l = {29},
   m = "doWork"
)
public final class MessengerWorkerDoWork extends ContinuationImpl {
   public Object result;
   public int label;
   public final MessengerWorker worker;

   public MessengerWorkerDoWork(MessengerWorker worker, Continuation<? super MessengerWorkerDoWork> completion) {
      super((Continuation) completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is kept on this object, which sendMessage receives as its continuation.
      this.result = result;
      // sign bit tells doWork to resume with this continuation instead of creating a new one
      this.label |= -2147483648;
      return this.worker.sendMessage(null, this);
   }
}
