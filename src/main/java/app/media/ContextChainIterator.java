/*
 * Iterates over Android contexts, starting from a given context and following each wrapper's base
 * context. The chain ends at the first context that is not a ContextWrapper. The constructor sets
 * the first element, which is either the start itself or its base, and each next call returns the
 * current context and steps one level down.
 */
package app.media;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;
import java.util.Objects;

// Walks a context and its base contexts.
public final class ContextChainIterator implements Iterator<Context> {

    public final boolean includeSelf;
    public final Context startContext;
    public Context current;

    @Override
    public Context next() {
        Context context = current;
        ContextWrapper wrapper;
        if (context instanceof ContextWrapper) {
            wrapper = (ContextWrapper) context;
        } else {
            wrapper = null;
        }
        // A context that is not a wrapper is the last element: current becomes null, so hasNext
        // then returns false.
        current = wrapper != null ? wrapper.getBaseContext() : null;
        // Calling next after the chain has ended throws NullPointerException here rather than
        // NoSuchElementException.
        return Objects.requireNonNull(context);
    }

    public ContextChainIterator(boolean includeSelf, Context startContext) {
        this.includeSelf = includeSelf;
        this.startContext = startContext;
        Context context = startContext;
        // When the start is skipped and it is not a wrapper, such as a plain Context, the
        // iteration is empty; a null start is empty either way.
        if (!includeSelf) {
            ContextWrapper wrapper;
            if (context instanceof ContextWrapper) {
                wrapper = (ContextWrapper) context;
            } else {
                wrapper = null;
            }
            if (wrapper == null) {
                context = null;
            } else {
                context = wrapper.getBaseContext();
            }
        }
        current = context;
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
