package app.article.detail.datasource;

import a0.a.g0;

import app.article.context.ArticleContext;
import app.core.base.model.context.ChannelContext;

import w.u.g;

import z.u.c.i;

/**
 * Supplies pages of articles keyed by Long, for one article within its channel.
 */
public final class ArticlePagingFactory extends g.a<Long, ArticleContext> {
    public final ArticleContext articleContext;
    public final ChannelContext channelContext;
    public final g0 coroutineScope;

    public ArticlePagingFactory(ArticleContext articleContext, ChannelContext channelContext, g0 coroutineScope) {
        super();
        i.e(articleContext, "articleContext");
        i.e(channelContext, "channelContext");
        i.e(coroutineScope, "coroutineScope");
        this.articleContext = articleContext;
        this.channelContext = channelContext;
        this.coroutineScope = coroutineScope;
    }

    @Override // w.u.g.a
    public g<Long, ArticleContext> a() {
        // Each call builds a new data source, and all of them share the same contexts and
        // coroutine scope.
        return new ArticlePagingDataSource(this.articleContext, this.channelContext, this.coroutineScope);
    }
}
