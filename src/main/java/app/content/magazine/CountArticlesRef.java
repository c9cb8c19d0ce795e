/*
 * Wraps MagazineViewModel.countDataSourceArticles as a one-argument function whose only argument
 * is the coroutine continuation, so the suspend count can be handed around as a plain Function1.
 */
package app.content.magazine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CountArticlesRef extends FunctionReferenceImpl implements Function1 {
	public CountArticlesRef(MagazineViewModel receiver) {
		super(1, receiver, MagazineViewModel.class, "countDataSourceArticles",
				"countDataSourceArticles(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	}

	@Override
	public Object invoke(Object completion) {
		// The returned Object is either the count or a suspension signal, following the Kotlin
		// suspend calling convention.
		return ((MagazineViewModel) this.receiver).countDataSourceArticles((Continuation) completion);
	}
}
