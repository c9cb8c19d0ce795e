/*
 * Shows a channel as an event card, with the event's date range as its title, an optional location
 * and a live thumbnail URL. The thumbnail comes from the database's observed article state for the
 * channel's id and category. ThumbLiveDataMapper remaps that state on each emission, so the
 * thumbnail follows article changes. The EventCalendarCard style is consulted by the mapper to
 * decide whether the article's own image may be used.
 */
package app.channel.cell;

import androidx.lifecycle.LiveData;

import app.config.ConfigKey;
import app.article.context.ChannelContext;
import app.article.block.MediaItem;
import app.article2.Article2;
import app.feed.model.ArticleBundle;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.feed.cards.EventCalendarCard;
import app.json.JsonValue;
import app.ui.AppUtils;

import com.ortec.sciencrew.R;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public class CardItem extends ChannelThumb {
    public final LiveData<String> thumbLiveData;
    /**
     * The layout id doubles as the view type returned by getViewType.
     */
    public final int layoutId = R.layout.cell_channel_event_thumb;

    @Override
    public StyleBase createStyle() {
        return new EventCalendarCard(this.item, getStyleMap());
    }

    public String getLocation() {
        // Returns null when the channel has no LOCATION info.
        JsonValue infoProperty = this.item.channel.getInfoProperty(ConfigKey.LOCATION);
        return infoProperty == null ? null : infoProperty.cast(String.class, false);
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public String getTitle2() {
        Date eventStartDate = this.item.channel.getEventStartDate();
        if (eventStartDate == null) {
            return null;
        }
        // Only a start date is required; the end date may be null and is passed on to
        // formatDateRange together with the app context.
        return this.item.getLayoutState().formatDateRange(eventStartDate, this.item.channel.getEventEndDate(), this.item.getAppContext());
    }

    public CardItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        // The observed stream is keyed by channel id and category, so the thumbnail updates
        // whenever that article state changes.
        this.thumbLiveData = AppUtils.mapLiveData(channelContext.getDatabase().articleDao().observeArticleState(channelContext.channel.getId(), channelContext.channel.getCategory()), new ThumbLiveDataMapper());
    }

    // Picks the thumbnail: the article's image if the style asks for it, then the channel's images, then the style's background.
    private final class ThumbLiveDataMapper extends Lambda<String> implements Function1<ArticleBundle, String> {
        ThumbLiveDataMapper() {
            super(1);
        }

        @Override
        public String invoke(ArticleBundle articleBundle) {
            // The cast expects the style built by createStyle, and the flag is read again on every
            // emission.
            boolean useArticleImage = ((EventCalendarCard) CardItem.this.getStyle()).useArticleImage();
            String url;
            if (useArticleImage) {
                // A null bundle or article, or an article without a cell media item, yields a null
                // URL and falls through to the channel images.
                Article2 article = articleBundle == null ? null : articleBundle.getArticle();
                MediaItem mediaItemForCell;
                if (article != null && (mediaItemForCell = article.getMediaItemForCell()) != null) {
                    url = mediaItemForCell.getThumbnailUrl();
                } else {
                    url = null;
                }
                if (url != null) {
                    return url;
                }
            }
            JsonValue infoProperty = CardItem.this.item.channel.getInfoProperty(ConfigKey.DEFAULT_IMAGE);
            // DEFAULT_IMAGE is tried before THUMB_IMAGE; the style's background image is the last
            // resort and may itself be null.
            url = infoProperty == null ? null : infoProperty.cast(String.class, true);
            if (url == null) {
                JsonValue thumbProperty = CardItem.this.item.channel.getInfoProperty(ConfigKey.THUMB_IMAGE);
                url = thumbProperty == null ? null : thumbProperty.cast(String.class, true);
            }
            if (url == null) {
                url = CardItem.this.getStyle().resolveString(StyleKey.BACKGROUND_IMAGE);
            }
            return url;
        }
    }

    /** The card's title line: the event's date range (getTitle2), as CardItemBinding4 reads it. */
    public final String getTitle() {
        return getTitle2();
    }

    /** The card click: the cell's own click. */
    public final void onClick(android.view.View view) {
        onItemClick(view);
    }
}
