package app.grid;

import com.renmetix.androidcore.grid.PagedGridView;

/**
 * Holds the grid until the task runs, then scrolls it to index 0.
 */
public final class ScrollToStartTask implements Runnable {
    public final PagedGridView gridView;

    public ScrollToStartTask(PagedGridView pagedGridView) {
        this.gridView = pagedGridView;
    }

    @Override
    public final void run() {
        this.gridView.scrollToIndex(0);
    }
}
