/*
 * Supplies the paging library with a fresh ArticleDetailDataSource on each create call, each built
 * from the same article context, channel context and coroutine scope given at construction, so
 * every reload starts with unchanged inputs.
 */
package app.article.detail.datasource;

import kotlinx.coroutines.CoroutineScope;

import app.article.context.ArticleContext;
import app.article.context.ChannelContext;

import androidx.paging.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlePagingFactory extends DataSource.Factory<Long, ArticleContext> {
    public final ArticleContext articleContext;
    public final ChannelContext channelContext;
    public final CoroutineScope coroutineScope;

    public ArticlePagingFactory(ArticleContext articleContext, ChannelContext channelContext, CoroutineScope coroutineScope) {
        super();
        Intrinsics.checkNotNullParameter(articleContext, "articleContext");
        Intrinsics.checkNotNullParameter(channelContext, "channelContext");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.articleContext = articleContext;
        this.channelContext = channelContext;
        this.coroutineScope = coroutineScope;
    }

    @Override // androidx.paging.DataSource.Factory
    public DataSource<Long, ArticleContext> create() {
        // A new data source per call is needed, since the paging library asks for another instance
        // after invalidating the previous one.
        return new ArticleDetailDataSource(this.articleContext, this.channelContext, this.coroutineScope);
    }
}
