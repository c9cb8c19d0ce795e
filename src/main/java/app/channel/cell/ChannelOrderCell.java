/*
 * Shows a channel in an orderable menu list, styled by MenuChannelCard. Besides the channel data,
 * it holds a touch-down handler supplied by its creator and a thumbnail icon URL read lazily from
 * the channel's THUMB_ICON info. createStyle and newDetail each build their own MenuChannelCard
 * from the cell's style map, so the detail is never the style object.
 */
package app.channel.cell;

import android.view.View;

import app.config.ConfigKey;
import app.article.context.ChannelContext;
import app.ui.style.StyleBase;
import app.feed.cards.BaseChannelCard;
import app.feed.cards.MenuChannelCard;
import app.json.JsonValue;
import app.util.CoroutineUtils;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChannelOrderCell extends ChannelThumbCellItem {
    public final Function1<View, Unit> touchDownHandler;
    public final int layoutId;
    public final Lazy thumbIconLazy;

    @Override
    public StyleBase createStyle() {
        return new MenuChannelCard(this.item, getStyleMap());
    }

    @Override
    public BaseChannelCard newDetail() {
        return new MenuChannelCard(this.item, getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public ChannelOrderCell(ChannelContext channelContext, Map<String, ? extends Object> map, Function1<? super View, Unit> touchDownHandler) {
        super(channelContext, map);
        // The unchecked cast only narrows the declared type; the handler object is stored as
        // given.
        this.touchDownHandler = (Function1<View, Unit>) touchDownHandler;
        this.layoutId = R.layout.cell_channel_order;
        this.thumbIconLazy = CoroutineUtils.lazy(new ChannelOrderThumbIconFactory());
    }

    private final class ChannelOrderThumbIconFactory extends Lambda<String> implements Function0<String> {
        ChannelOrderThumbIconFactory() {
            super(0);
        }

        @Override
        public String invoke() {
            JsonValue infoProperty = ChannelOrderCell.this.item.channel.getInfoProperty(ConfigKey.THUMB_ICON);
            // Evaluated only when thumbIconLazy is first resolved; null when the info is absent.
            return infoProperty == null ? null : (String) infoProperty.cast(String.class, true);
        }
    }
}
