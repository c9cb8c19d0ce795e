/*
 * DataSource.Factory that asks the wrapped factory for a new source on every create and wraps it
 * in PagingSourceWrapper, so each source loads its first page from zero.
 */
package app.group.messages;

import app.feed.model.MessageBundle;

import androidx.paging.PositionalDataSource;
import androidx.paging.DataSource;

public final class PagingWrapperFactory extends DataSource.Factory<Integer, MessageBundle> {
    public final DataSource.Factory<Integer, MessageBundle> originalFactory;

    public PagingWrapperFactory(DataSource.Factory<Integer, MessageBundle> originalFactory) {
        this.originalFactory = originalFactory;
    }

    @Override
    public DataSource<Integer, MessageBundle> create() {
        DataSource<Integer, MessageBundle> source = this.originalFactory.create();
        // The wrapped factory must produce a PositionalDataSource, or this cast throws
        // ClassCastException.
        return new PagingSourceWrapper((PositionalDataSource) source);
    }
}
