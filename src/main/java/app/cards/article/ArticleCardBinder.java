/*
 * Binds one article cell into its data-binding layout: after checking that the binding and the
 * item are non-null, it sets the item on binding variable 1 and the item's resolved style on
 * variable 6.
 */
package app.cards.article;

import androidx.databinding.ViewDataBinding;

import app.feed.cell.ArticleCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleCardBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleCell, ArticleCell, Unit> {
    public static final ArticleCardBinder INSTANCE = new ArticleCardBinder();

    @Override
    public Unit invoke(ViewDataBinding binding, ArticleCell item, ArticleCell articleCell) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        binding.setVariable(1, item);
        binding.setVariable(6, item.getStyle());
        return Unit.INSTANCE;
    }

    public ArticleCardBinder() {
        // Arity 3 matches the binding and the two cells that invoke accepts.
        super(3);
    }
}
