package unnamed;

import app.feed.cell.ArticleCell;

/**
 * Variant 0 matches article cells by article id; variant 1 compares the article objects
 * themselves.
 */
public final class ConversationIdComparator extends z.u.c.j implements z.u.b.p {
    public static final ConversationIdComparator byId = new ConversationIdComparator(0);
    public static final ConversationIdComparator byContent = new ConversationIdComparator(1);
    public final int variant;

    public ConversationIdComparator(int i) {
        super(2);
        this.variant = i;
    }

    @Override
    public final Object g(Object articleCell, Object articleCell2) {
        int i = this.variant;
        // Starts true and is cleared only when the two article ids differ.
        boolean same = true;
        if (i == 0) {
            ArticleCell articleCell3 = (ArticleCell) articleCell;
            ArticleCell articleCell4 = (ArticleCell) articleCell2;
            z.u.c.i.e(articleCell3, "oldItem");
            z.u.c.i.e(articleCell4, "newItem");
            if (articleCell3.getArticle().getId() != articleCell4.getArticle().getId()) {
                same = false;
            }
            return Boolean.valueOf(same);
        } else if (i == 1) {
            ArticleCell articleCell5 = (ArticleCell) articleCell;
            ArticleCell articleCell6 = (ArticleCell) articleCell2;
            z.u.c.i.e(articleCell5, "oldItem");
            z.u.c.i.e(articleCell6, "newItem");
            return Boolean.valueOf(z.u.c.i.a(articleCell5.getArticle(), articleCell6.getArticle()));
        } else {
            // Variants other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
