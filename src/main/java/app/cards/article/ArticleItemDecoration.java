package app.cards.article;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import z.u.c.i;

public final class ArticleItemDecoration extends RecyclerView.l {

    @Override
    public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.y_2 state) {
        i.e(outRect, "outRect");
        i.e(view, "view");
        i.e(parent, "parent");
        i.e(state, "state");

        // 42dp side insets on every page. CardPageTransformer shifts pages by this same 42dp, so
        // neighbours show at the edges.
        outRect.left = AppUtils.dpToPx(view, 42);
        outRect.right = AppUtils.dpToPx(view, 42);
    }
}
