package unnamed;

import app.viewer.media.MediaPageItem;

/**
 * Variant 0 matches pages on their mediaItem; variant 1 treats every pair as unchanged.
 */
public final class ItemKeyDiffPredicate extends z.u.c.j implements z.u.b.p {
    public static final ItemKeyDiffPredicate byKey = new ItemKeyDiffPredicate(0);
    public static final ItemKeyDiffPredicate byContent = new ItemKeyDiffPredicate(1);
    public final int variant;

    public ItemKeyDiffPredicate(int i) {
        super(2);
        this.variant = i;
    }

    @Override
    public final Object g(Object mediaPageItem, Object mediaPageItem2) {
        int i = this.variant;
        if (i == 0) {
            MediaPageItem mediaPageItem3 = (MediaPageItem) mediaPageItem;
            MediaPageItem mediaPageItem4 = (MediaPageItem) mediaPageItem2;
            z.u.c.i.e(mediaPageItem3, "oldItem");
            z.u.c.i.e(mediaPageItem4, "newItem");
            z.u.c.i.e(mediaPageItem4, "other");
            return Boolean.valueOf(z.u.c.i.a(mediaPageItem3.mediaItem, mediaPageItem4.mediaItem));
        } else if (i == 1) {
            MediaPageItem mediaPageItem5 = (MediaPageItem) mediaPageItem;
            MediaPageItem mediaPageItem6 = (MediaPageItem) mediaPageItem2;
            z.u.c.i.e(mediaPageItem5, "oldItem");
            z.u.c.i.e(mediaPageItem6, "newItem");
            z.u.c.i.e(mediaPageItem6, "other");
            // Always true, so once two pages match on mediaItem, their content is never reported
            // as changed.
            return Boolean.TRUE;
        } else {
            throw null;
        }
    }
}
