/*
 * Supplies the paging library with data sources for an article's likes list, which page
 * BasicProfile items by Integer keys. Each create() call builds a new ArticleInfoClient from the
 * root context's app preferences and platform services. It wraps that client, the article context
 * and the coroutine scope in an ArticleLikesDataSource, then publishes it through liveData.
 */
package app.articleinfo.likes;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.article.context.ArticleContext;
import app.articleinfo.ArticleInfoClient;
import app.feed.model.BasicProfile;
import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ItemPagingSourceFactory extends DataSource.Factory<Integer, BasicProfile> {
    public final ArticleContext context;
    public final CoroutineScope coroutineScope;
    public final MutableLiveData<ArticleLikesDataSource> mutableLiveData = new MutableLiveData<>();
    /**
     * A read-only view of mutableLiveData, for observers that need the data source currently in
     * use.
     */
    public final LiveData<ArticleLikesDataSource> liveData = this.mutableLiveData;

    public ItemPagingSourceFactory(ArticleContext articleContext, CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(articleContext, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.context = articleContext;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public DataSource<Integer, BasicProfile> create() {
        ArticleInfoClient articleInfoClient = new ArticleInfoClient(this.context.getRootContext().platform.app.appPreferencesRepository, this.context.getRootContext().platform.app.platformServices);
        ArticleLikesDataSource articleLikesDataSource = new ArticleLikesDataSource(this.context, articleInfoClient, this.coroutineScope);
        // The paging library calls create() again after each invalidation, so publishing here
        // keeps liveData on the newest source.
        AppUtils.postOrSetValue(this.mutableLiveData, articleLikesDataSource);
        return articleLikesDataSource;
    }
}
