package app.ct.stream;

import a0.a.g0;

import z.n;
import z.r.d;
import z.u.b.l;

public interface ValueFlow<Value> extends g0 {
    <MappedValue> ValueFlow<MappedValue> map(l<? super Value, ? extends MappedValue> operation);
    /**
     * These take a continuation and return a plain Object, not the value itself.
     */
    Object first(d<? super Value> continuation);
    Object emit(Value value, d<? super n> continuation);
    Object tryEmit(Value value, d<? super Boolean> continuation);
    ValueFlow<Value> share();
    ValueFlow<Value> merge(ValueFlow<Value> flow);
}
