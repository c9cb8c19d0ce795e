/*
 * Lets a Kotlin one-argument function be passed where androidx expects a Function.
 */
package app.media;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to androidx's Function.
 */
public final class FunctionWrapper implements Function {
    public final Function1 function;

    public FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t) {
        // The argument is passed through and the function's result is returned as is.
        return function.invoke(t);
    }
}
