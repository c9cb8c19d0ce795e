package app.grid;

import com.renmetix.androidcore.grid.PagedGridView;

/**
 * Holds the grid until the task runs, then calls m0 with 0.
 */
public final class ScrollToStartTask implements Runnable {
    public final PagedGridView gridView;

    public ScrollToStartTask(PagedGridView pagedGridView) {
        this.gridView = pagedGridView;
    }

    @Override
    public final void run() {
        this.gridView.m0(0);
    }
}
