/*
 * Holds two shared, stateless comparison functions for ArticleCell. The variant, fixed at
 * construction, chooses which of the cell's checks runs. invoke casts both arguments to
 * ArticleCell and rejects nulls before calling the old cell's method with the new cell.
 */
package unnamed;

import app.feed.cell.ArticleCell;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Variant 0 (contentsSame) delegates to areContentsSame and variant 1 (itemsSame) to isSameItem.
 * Each result is returned exactly as ArticleCell gives it.
 */
public final class ArticleCellDiffChecks extends Lambda implements Function2 {
    public static final ArticleCellDiffChecks contentsSame = new ArticleCellDiffChecks(0);
    public static final ArticleCellDiffChecks itemsSame = new ArticleCellDiffChecks(1);
    /**
     * This is the only state, so the two shared instances can be used from anywhere at once.
     */
    public final int variant;

    public ArticleCellDiffChecks(int i) {
        // The 2 passed to Lambda is the arity, matching Function2's two arguments.
        super(2);
        this.variant = i;
    }

    @Override
    public final Object invoke(Object articleCell, Object articleCell2) {
        int i = this.variant;
        if (i == 0) {
            ArticleCell articleCell3 = (ArticleCell) articleCell;
            ArticleCell articleCell4 = (ArticleCell) articleCell2;
            // Either argument being null throws here, and the message names oldItem or newItem.
            Intrinsics.checkNotNullParameter(articleCell3, "oldItem");
            Intrinsics.checkNotNullParameter(articleCell4, "newItem");
            return articleCell3.areContentsSame(articleCell4);
        } else if (i == 1) {
            ArticleCell articleCell5 = (ArticleCell) articleCell;
            ArticleCell articleCell6 = (ArticleCell) articleCell2;
            Intrinsics.checkNotNullParameter(articleCell5, "oldItem");
            Intrinsics.checkNotNullParameter(articleCell6, "newItem");
            return articleCell5.isSameItem(articleCell6);
        } else {
            // Other variants throw a NullPointerException.
            throw null;
        }
    }
}
