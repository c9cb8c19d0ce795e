/*
 * Turns the channel's article rows into article cells for a list box, one cell per row and in
 * input order. Each row gets an ArticleContext built against the channel context. Each also gets a
 * fresh HeaderFooterCard style made from the owning cell's channel and style map.
 */
package app.channel.cell;

import app.article.context.ArticleContext;
import app.article.context.ChannelContext;
import app.feed.model.ArticleWithProfiles;
import app.feed.cell.ArticleCell;
import app.feed.cards.HeaderFooterCard;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListArticlesMapper extends Lambda<List<ArticleCell>> implements Function1<List<? extends ArticleWithProfiles>, List<ArticleCell>> {
    public final ChannelContext context;
    public final ListChannelThumb owner;

    @Override
    public List<ArticleCell> invoke(List<? extends ArticleWithProfiles> articles) {
        ChannelContext channelContext = this.context;
        ListChannelThumb listChannelThumb = this.owner;
        // The capacity hint comes from the input's size when it is a collection, and is 10
        // otherwise; an empty input yields an empty list.
        ArrayList arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(articles, 10));
        for (ArticleWithProfiles articleWithProfiles : articles) {
            ArticleContext createFromArticle = ArticleContext.createFromArticle(articleWithProfiles, channelContext);
            // A new style object is built for every article rather than shared among them.
            arrayList.add(ArticleContext.createStyleDefault(createFromArticle, new HeaderFooterCard(listChannelThumb.item, listChannelThumb.getStyleMap(), null)));
        }
        return arrayList;
    }

    public ListArticlesMapper(ChannelContext channelContext, ListChannelThumb listChannelThumb) {
        super(1);
        this.context = channelContext;
        this.owner = listChannelThumb;
    }
}
