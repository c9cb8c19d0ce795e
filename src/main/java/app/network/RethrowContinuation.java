package app.network;

import app.ui.a;

import z.r.d;
import z.r.k.a.c_2;

@z.r.k.a.e(c = "com.renmetix.androidcore.engine.CoroutineUtilsKt", f = "CoroutineUtils.kt", l = {8}, m = "rethrow")
public final class RethrowContinuation<T> extends c_2 {
  public Object result;
  public int label;

  public RethrowContinuation(d<? super RethrowContinuation> continuation) {
    super((d) continuation);
  }

  @Override
  public final Object p(Object obj) {
    this.result = obj;
    // Setting the sign bit of label tells the suspend function it is being resumed rather than
    // called fresh.
    this.label |= Integer.MIN_VALUE;
    return a.m2(null, this);
  }
}
