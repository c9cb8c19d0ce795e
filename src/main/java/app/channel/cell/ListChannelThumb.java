/*
 * Shows a channel as a box listing its latest articles, with a localized read-more label. The
 * article list is live: the database is observed for the channel's id and category, limited to the
 * style's numberOfArticles. Each emission is mapped to cells by ListArticlesMapper. The style is
 * already read in the constructor to get that limit.
 */
package app.channel.cell;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.context.ChannelContext;
import app.i18n.StringKey;
import app.ui.style.StyleBase;
import app.feed.cell.ArticleCell;
import app.feed.cards.HeaderFooterCard;
import app.ui.AppUtils;

import com.ortec.sciencrew.R;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

public final class ListChannelThumb extends ChannelThumb {
    public final LiveData<List<ArticleCell>> articleItems;
    public final int layoutId = R.layout.cell_nikos_box;
    public final String readMoreText;

    @Override
    public StyleBase createStyle() {
        return new HeaderFooterCard(this.item, getStyleMap(), null);
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public int getSpanSizeFor(Float f) {
        if (f == null) {
            return getSpanSize();
        }
        float floatValue = f.floatValue();
        Number preferredWidth = getStyle().getMinimumWidth();
        // The span count is the minimum width divided by f, rounded up: a minimum width of 300
        // with f of 120 gives 2.5, so 3 spans. Without f or a minimum width, the plain span size
        // is used.
        return preferredWidth == null ? getSpanSize() : (int) ((float) Math.ceil(preferredWidth.floatValue() / floatValue));
    }

    public ListChannelThumb(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.readMoreText = getTracker().getString(StringKey.READ_MORE);
        LiveData mapLiveData = AppUtils.mapLiveData(channelContext.getDatabase().articleDao().observeArticlesByChannel(channelContext.channel.getId(), channelContext.channel.getCategory(), ((HeaderFooterCard) getStyle()).numberOfArticles), new ListArticlesMapper(channelContext, this));
        // Start with an empty list until the articles arrive.
        AppUtils.postOrSetValue((MutableLiveData) mapLiveData, EmptyList.INSTANCE);
        this.articleItems = mapLiveData;
    }
}
