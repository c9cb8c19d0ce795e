/*
 * Coroutine-scoped stream of values with mapping, sharing and merging; first, emit and tryEmit are
 * suspending calls as seen from Java, each taking a Continuation and returning either its result
 * or the suspension marker.
 */
package app.ct.stream;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ValueFlow<Value> extends CoroutineScope {
    <MappedValue> ValueFlow<MappedValue> map(Function1<? super Value, ? extends MappedValue> operation);
    Object first(Continuation<? super Value> continuation);
    Object emit(Value value, Continuation<? super Unit> continuation);
    Object tryEmit(Value value, Continuation<? super Boolean> continuation);
    ValueFlow<Value> share();
    ValueFlow<Value> merge(ValueFlow<Value> flow);
}
