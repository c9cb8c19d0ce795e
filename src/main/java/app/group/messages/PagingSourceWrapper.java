/*
 * A PositionalDataSource of MessageBundle that delegates to a wrapped source, except for the
 * initial load, which it widens to begin at position zero. Invalidation and its callbacks go
 * straight to the wrapped source, so listeners are registered on that source and invalidating the
 * wrapper invalidates it.
 */
package app.group.messages;

import app.feed.model.MessageBundle;

import androidx.paging.PositionalDataSource;
import androidx.paging.DataSource;

public final class PagingSourceWrapper extends PositionalDataSource<MessageBundle> {
    public final PositionalDataSource<MessageBundle> original;

    @Override
    public void addInvalidatedCallback(DataSource.InvalidatedCallback onInvalidatedCallback) {
        this.original.addInvalidatedCallback(onInvalidatedCallback);
    }

    @Override
    public void invalidate() {
        this.original.invalidate();
    }

    @Override
    public void removeInvalidatedCallback(DataSource.InvalidatedCallback onInvalidatedCallback) {
        this.original.removeInvalidatedCallback(onInvalidatedCallback);
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<MessageBundle> callback) {
        // Load from position 0 up to the end of the requested range
        int loadSize = params.requestedStartPosition + params.requestedLoadSize;
        // The page size is set to the same total. For example, a request starting at 40 for 20
        // items becomes a load of 60 items from 0, so everything before the requested position is
        // fetched too.
        PositionalDataSource.LoadInitialParams fromStart = new PositionalDataSource.LoadInitialParams(0, loadSize, loadSize, params.placeholdersEnabled);
        this.original.loadInitial(fromStart, callback);
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<MessageBundle> callback) {
        // Range loads after the first pass through unchanged, with their original positions.
        this.original.loadRange(params, callback);
    }

    public PagingSourceWrapper(PositionalDataSource<MessageBundle> original) {
        this.original = original;
    }
}
