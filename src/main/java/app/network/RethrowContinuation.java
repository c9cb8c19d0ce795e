/*
 * Continuation object for the suspend call AppUtils.rethrow. invokeSuspend stores the value it is
 * resumed with in result, sets the highest bit of label, and calls AppUtils.rethrow again with a
 * null first argument and this object.
 */
package app.network;

import app.ui.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.renmetix.androidcore.engine.CoroutineUtilsKt", f = "CoroutineUtils.kt", l = {8}, m = "rethrow")
public final class RethrowContinuation<T> extends ContinuationImpl {
  public Object result;
  public int label;

  public RethrowContinuation(Continuation<? super RethrowContinuation> continuation) {
    super((Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return AppUtils.rethrow(null, this);
  }
}
