/*
 * Iterable view of a chain of screen contexts, starting at a given context. Each call to iterator
 * creates a fresh ContextIterator, so the chain can be walked more than once.
 */
package app.article.context;

import java.util.Iterator;

/**
 * Traverses a context hierarchy.
 */
public final class ContextChain implements Iterable<ScreenContext> {
    public final ScreenContext start;
    public final boolean includeSelf;

    public ContextChain(boolean withParents, ScreenContext start) {
        // The withParents argument is stored as includeSelf and passed unchanged to each
        // ContextIterator.
        this.includeSelf = withParents;
        this.start = start;
    }

    @Override
    public Iterator<ScreenContext> iterator() {
        return new ContextIterator(this.includeSelf, this.start);
    }
}
