package app.article.context;

import java.util.Iterator;
import java.util.Objects;

/**
 * Walks a context and its parents, up to the root.
 */
public final class ContextIterator implements Iterator<ScreenContext> {
    public final boolean includeSelf;
    public final ScreenContext startContext;
    public ScreenContext current;

    public ContextIterator(boolean includeSelf, ScreenContext startContext) {
        this.includeSelf = includeSelf;
        this.startContext = startContext;
        // Without includeSelf, iteration starts at the parent, and a context without a parent
        // yields nothing.
        if (includeSelf) {
            current = startContext;
        } else {
            current = startContext == null ? null : startContext.parent;
        }
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    /**
     * Calling next after hasNext returns false throws NullPointerException.
     */
    @Override
    public ScreenContext next() {
        ScreenContext context = current;
        current = context == null ? null : context.parent;
        return Objects.requireNonNull(context);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
