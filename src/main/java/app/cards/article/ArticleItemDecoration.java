/*
 * Insets every item in the article card list by 42dp on the left and on the right, converted to
 * pixels for that item's view.
 */
package app.cards.article;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        // CardPageTransformer uses the same 42dp as its offset, shifting neighbouring pages by
        // that amount plus a 16dp margin.
        outRect.left = AppUtils.dpToPx(view, 42);
        outRect.right = AppUtils.dpToPx(view, 42);
    }
}
