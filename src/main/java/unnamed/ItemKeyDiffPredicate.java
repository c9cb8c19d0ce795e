/*
 * Compares two MediaPageItem values for a list diff. byKey treats them as the same item when their
 * mediaItem fields are equal under equals. byContent returns true whenever both arguments are
 * non-null, so every pair that byKey matches is also reported as unchanged. Both throw on a null
 * argument.
 */
package unnamed;

import app.viewer.media.MediaPageItem;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemKeyDiffPredicate extends Lambda implements Function2 {
    public static final ItemKeyDiffPredicate byKey = new ItemKeyDiffPredicate(0);
    public static final ItemKeyDiffPredicate byContent = new ItemKeyDiffPredicate(1);
    public final int variant;

    public ItemKeyDiffPredicate(int i) {
        super(2);
        this.variant = i;
    }

    @Override
    public final Object invoke(Object mediaPageItem, Object mediaPageItem2) {
        int i = this.variant;
        if (i == 0) {
            MediaPageItem mediaPageItem3 = (MediaPageItem) mediaPageItem;
            MediaPageItem mediaPageItem4 = (MediaPageItem) mediaPageItem2;
            Intrinsics.checkNotNullParameter(mediaPageItem3, "oldItem");
            Intrinsics.checkNotNullParameter(mediaPageItem4, "newItem");
            Intrinsics.checkNotNullParameter(mediaPageItem4, "other");
            // areEqual handles null, so two items whose mediaItem is null count as the same item.
            return Boolean.valueOf(Intrinsics.areEqual(mediaPageItem3.mediaItem, mediaPageItem4.mediaItem));
        } else if (i == 1) {
            MediaPageItem mediaPageItem5 = (MediaPageItem) mediaPageItem;
            MediaPageItem mediaPageItem6 = (MediaPageItem) mediaPageItem2;
            Intrinsics.checkNotNullParameter(mediaPageItem5, "oldItem");
            Intrinsics.checkNotNullParameter(mediaPageItem6, "newItem");
            Intrinsics.checkNotNullParameter(mediaPageItem6, "other");
            // The content is never compared, so a matched item is not treated as changed even if
            // its other fields differ.
            return Boolean.TRUE;
        } else {
            throw null;
        }
    }
}
