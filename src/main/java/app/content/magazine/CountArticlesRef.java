package app.content.magazine;

/**
 * Function reference to MagazineViewModel.countDataSourceArticles, a suspend function whose one
 * argument is its continuation.
 */
public final class CountArticlesRef extends z.u.c.h implements z.u.b.l {
	public CountArticlesRef(MagazineViewModel receiver) {
		super(1, receiver, MagazineViewModel.class, "countDataSourceArticles",
				"countDataSourceArticles(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	}

	@Override
	public Object i(Object completion) {
		return ((MagazineViewModel) this.g_2).countDataSourceArticles((z.r.d) completion);
	}
}
