/*
 * Self-rescheduling task that advances the carousel by one page every 7.5 seconds and wraps from
 * the last article back to the first.
 */
package app.cards.carousel;

import app.feed.cell.ArticleCell;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import java.util.List;

public final class CarouselAutoScroller implements Runnable {
    public final ArticlesCarouselView carousel;

    public CarouselAutoScroller(ArticlesCarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        final List<ArticleCell> articles = this.carousel.getArticles();
        var size = articles == null ? 0 : articles.size();
        if (size > 1) {

            // Wraps modulo the article count: with 3 articles and page 2 visible, the next
            // position is 0, and a -1 result from an empty layout also leads to 0.
            var nextPos = (this.carousel.layoutManager.findFirstVisibleItemPosition() + 1) % size;
            this.carousel.layoutManager.smoothScrollToPosition(this.carousel, null, nextPos);
        }

        // The task is re-posted on every run, even with fewer than two articles, so it keeps
        // firing until the callback is removed from the view's queue.
        this.carousel.postDelayed(this, 7500);
    }
}
