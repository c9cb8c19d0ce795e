/*
 * Configures the binding recycler adapter that backs the carousel. Given the adapter's
 * DiffCallbacks, it installs CarouselBinder for binding and CarouselLayoutSelector for per-cell
 * view types. It also installs the identity and content checks from CarouselArticleDiffChecks for
 * list diffing, and callers share the INSTANCE singleton.
 */
package app.cards.carousel;

import app.feed.cell.ArticleCell;
import app.media.DiffCallbacks;
import androidx.databinding.ViewDataBinding;

import unnamed.CarouselArticleDiffChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselAdapterConfigurer extends Lambda<Unit> implements Function1<DiffCallbacks<ArticleCell, ViewDataBinding>, Unit> {
    public static final CarouselAdapterConfigurer INSTANCE = new CarouselAdapterConfigurer();

    @Override
    public Unit invoke(DiffCallbacks<ArticleCell, ViewDataBinding> item) {
        Intrinsics.checkNotNullParameter(item, "$this$bindingRecyclerAdapter");
        item.setBindAction(CarouselBinder.INSTANCE);
        item.setItemIdProvider(CarouselLayoutSelector.INSTANCE);
        item.setItemsSameCheck(CarouselArticleDiffChecks.byId);
        item.setContentsSameCheck(CarouselArticleDiffChecks.byContent);

        return Unit.INSTANCE;
    }

    public CarouselAdapterConfigurer() {
        // Arity 1 matches the single DiffCallbacks argument.
        super(1);
    }
}
