/*
 * Animates ViewPager2 pages as overlapping cards using each page's position, where 0 is the
 * current page and -1 or 1 its neighbours.
 */
package app.cards.article;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CardPageTransformer implements ViewPager2.PageTransformer{
    public static final CardPageTransformer INSTANCE = new CardPageTransformer();


    @Override
    public final void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");

        var margin = AppUtils.dpToPx(page, 16);
        var offset = AppUtils.dpToPx(page, 42);
        // Shifting against the position pulls neighbours toward the centre. At density 2 the
        // offset is 84px and the margin 32px, so a page at position 1 moves by -116px.
        page.setTranslationX(-(offset + margin) * position);

        // A neighbour at position 1 or -1 is drawn at 0.9 of its height.
        page.setScaleY(1 - (0.10f * Math.abs(position)));

        var q = page instanceof CardView
            ? (CardView) page
            : null;

        if (q != null) {
            // Elevation falls from 24 at the centre to 0 at the neighbours; further out the raw
            // value turns negative and is clamped to 0.
            var z = 24 * (1 - Math.abs(position));
            q.setElevation(z < 0 ? 0 : z);
        }
    }
}
