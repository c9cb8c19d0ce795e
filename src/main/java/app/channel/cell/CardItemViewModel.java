/*
 * Shows a channel as a large icon banner card. Its style and its detail are separate
 * LargeChannelCard instances built from the same style map. The thumbnail icon URL is read from
 * the channel's THUMB_ICON info lazily, on first use.
 */
package app.channel.cell;

import app.config.ConfigKey;
import app.article.context.ChannelContext;
import app.ui.style.StyleBase;
import app.feed.cards.BaseChannelCard;
import app.feed.cards.LargeChannelCard;
import app.json.JsonValue;
import app.util.CoroutineUtils;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardItemViewModel extends ChannelThumbCellItem {
    public final int layoutId;
    public final Lazy thumbIconLazy;
    /** thumbIconLazy under the name ContextCardBinding reads. */
    public final Lazy thumbIcon;

    @Override
    public StyleBase createStyle() {
        return new LargeChannelCard(this.item, getStyleMap());
    }

    @Override
    public BaseChannelCard newDetail() {
        // Unlike the style, a new card is built on every call.
        return new LargeChannelCard(this.item, getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public CardItemViewModel(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.thumbIconLazy = CoroutineUtils.lazy(new ThumbIconFactory());
        // Both fields hold the same Lazy, so the icon is resolved once whichever name is read.
        this.thumbIcon = this.thumbIconLazy;
        this.layoutId = R.layout.cell_channel_icon_banner;
    }

    private final class ThumbIconFactory extends Lambda<String> implements Function0<String> {
        ThumbIconFactory() {
            super(0);
        }

        @Override
        public String invoke() {
            JsonValue infoProperty = CardItemViewModel.this.item.channel.getInfoProperty(ConfigKey.THUMB_ICON);
            // Null when the channel has no THUMB_ICON info.
            return infoProperty == null ? null : (String) infoProperty.cast(String.class, true);
        }
    }
}
