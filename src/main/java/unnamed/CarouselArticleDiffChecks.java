/*
 * Holds two shared comparisons of article cells. byId says whether two cells hold the same
 * article, and byContent whether that article is unchanged. Both variants cast their arguments to
 * ArticleCell and reject nulls before comparing. The result is boxed, because invoke returns
 * Object.
 */
package unnamed;

import app.feed.cell.ArticleCell;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same checks as InsertArticleDiffChecks. Variant 0 compares article ids; variant 1 compares the
 * article objects.
 */
public final class CarouselArticleDiffChecks extends Lambda implements Function2 {
    public static final CarouselArticleDiffChecks byId = new CarouselArticleDiffChecks(0);
    public static final CarouselArticleDiffChecks byContent = new CarouselArticleDiffChecks(1);
    /**
     * The variant is set once in the constructor and never changes, so byId and byContent stay
     * stateless.
     */
    public final int variant;

    public CarouselArticleDiffChecks(int i) {
        // Lambda is given arity 2, which matches Function2.
        super(2);
        this.variant = i;
    }

    @Override
    public final Object invoke(Object articleCell, Object articleCell2) {
        int i = this.variant;
        // Defaults to true; only differing ids set it to false.
        boolean same = true;
        if (i == 0) {
            ArticleCell articleCell3 = (ArticleCell) articleCell;
            ArticleCell articleCell4 = (ArticleCell) articleCell2;
            Intrinsics.checkNotNullParameter(articleCell3, "oldItem");
            Intrinsics.checkNotNullParameter(articleCell4, "newItem");
            // Only the ids are compared; any other difference between the articles is left to
            // byContent. For example, ids 7 and 7 give true, and 7 and 8 give false.
            if (articleCell3.getArticle().getId() != articleCell4.getArticle().getId()) {
                same = false;
            }
            return Boolean.valueOf(same);
        } else if (i == 1) {
            ArticleCell articleCell5 = (ArticleCell) articleCell;
            ArticleCell articleCell6 = (ArticleCell) articleCell2;
            Intrinsics.checkNotNullParameter(articleCell5, "oldItem");
            Intrinsics.checkNotNullParameter(articleCell6, "newItem");
            // areEqual is null-tolerant: two null articles count as equal, and otherwise the old
            // article's equals decides. So a single changed field in an otherwise identical
            // article gives false.
            return Boolean.valueOf(Intrinsics.areEqual(articleCell5.getArticle(), articleCell6.getArticle()));
        } else {
            // Unknown variants throw a NullPointerException.
            throw null;
        }
    }
}
