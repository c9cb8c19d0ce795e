/*
 * Configures the binding-based recycler adapter for article cards. When invoked with the adapter's
 * DiffCallbacks, it installs the card binder and a function that reports each cell's view type. It
 * also installs the identity and content comparisons used when diffing item lists, and callers
 * share the single INSTANCE.
 */
package app.cards.article;

import app.feed.cell.ArticleCell;
import app.media.DiffCallbacks;
import androidx.databinding.ViewDataBinding;

import unnamed.ArticleItemCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleAdapterConfigurer extends Lambda<Unit> implements Function1<DiffCallbacks<ArticleCell, ViewDataBinding>, Unit> {
    public static final ArticleAdapterConfigurer INSTANCE = new ArticleAdapterConfigurer();

    @Override
    public Unit invoke(DiffCallbacks<ArticleCell, ViewDataBinding> item) {
        Intrinsics.checkNotNullParameter(item, "$this$bindingRecyclerAdapter");
        item.setBindAction(ArticleCardBinder.INSTANCE);
        item.setItemIdProvider(ArticleLayoutSelector.INSTANCE);
        item.setItemsSameCheck(ArticleItemCallbacks.itemsSame);
        item.setContentsSameCheck(ArticleItemCallbacks.contentsSame);

        return Unit.INSTANCE;
    }

    public ArticleAdapterConfigurer() {
        // Arity 1 matches the single DiffCallbacks argument that invoke takes.
        super(1);
    }
}
