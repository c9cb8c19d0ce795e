/*
 * Resolves a channel card's style on top of StyleBase, adding channel-specific defaults and
 * lookups. Most getters read one StyleKey and fall back to a fixed value when the lookup returns
 * null. The background color is the exception: it first tries the channel's COLOR info property,
 * and that channel is only present when the card is built in a ChannelContext. Subclasses override
 * the font, mapping and component-type hooks to change these defaults while reusing the lookups
 * here.
 */
package app.feed.cards;

import android.graphics.Color;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.config.ConfigKey;
import app.json.JsonValue;
import app.ui.style.ComponentType;
import app.ui.style.CornerPosition;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class BaseChannelCard extends StyleBase {
    /**
     * Null unless the screen context is a ChannelContext; getBackgroundColor is the only method
     * here that reads it.
     */
    public final Channel infoProperties;
    public final ComponentType thumbType = ComponentType.CHANNEL_THUMB;
    public final ComponentType listType = ComponentType.CHANNELS_GRID;

    public BaseChannelCard(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map, null);
        Channel channel;
        // the channel is only known when shown in a channel context
        ChannelContext channelContext2 = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
        if (channelContext2 != null) {
            channel = channelContext2.channel;
        } else {
            channel = null;
        }
        this.infoProperties = channel;
    }

    @Override // app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Base sizes are a title of 16 and a body of 12. The subclasses replace this map with
        // their own rather than adding to it.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(16.0f)), new Pair(StyleKey.BODY_FONT, Typography.Companion.create(12.0f)));
    }

    @Override // app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Sends both background keys to THEME_COLOR and both text colors to LIGHT_TEXT_COLOR,
        // which sets light text on a theme-colored card.
        return MapsKt.mapOf(new Pair(StyleKey.BACKGROUND_COLOR, StyleKey.THEME_COLOR), new Pair(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR), new Pair(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR));
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getParentConfig() {
        // Subclasses keep this parent type but override the preferred position.
        return this.listType;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return this.thumbType;
    }

    /**
     * Compares the CORNER string with the label of each CornerPosition. A missing string or a
     * string with no matching label yields TOP_LEFT.
     */
    public final CornerPosition getCornerPosition() {
        Object obj;
        CornerPosition cornerPosition;
        String strResolveString = resolveString(StyleKey.CORNER);
        if (strResolveString != null) {
            CornerPosition[] cornerPositionArrValues = CornerPosition.values();
            int i = 0;
            while (true) {
                // The scan stops after four entries of values(); the first entry whose label
                // equals the string wins.
                if (i >= 4) {
                    cornerPosition = null;
                    break;
                }
                cornerPosition = cornerPositionArrValues[i];
                if (Intrinsics.areEqual(cornerPosition.getLabel(), strResolveString)) {
                    break;
                }
                i++;
            }
            obj = cornerPosition;
        } else {
            obj = null;
        }
        return obj == null ? CornerPosition.TOP_LEFT : (CornerPosition) obj;
    }

    @Override // app.ui.style.StyleBase
    public int getBackgroundColor() {
        JsonValue value;
        String string;
        Channel channel = this.infoProperties;
        // A missing channel or a missing COLOR property skips straight to the inherited background
        // color.
        if (channel == null || (value = channel.getInfoProperty(ConfigKey.COLOR)) == null) {
            string = null;
        } else {
            string = value.cast(String.class, true);
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
        // malformed COLOR value therefore fails here instead of falling back to the inherited
        // color.
        Integer numValueOf = string != null ? Integer.valueOf(Color.parseColor(string)) : null;
        return numValueOf != null ? numValueOf.intValue() : super.getBackgroundColor();
    }

    public final Integer getBackgroundGradientEndColor() {
        // Null when no color is cached under this key; no fallback is applied.
        return findCachedColor(StyleKey.BACKGROUND_GRADIENT_END_COLOR);
    }

    public final String getBackgroundGradientDirection() {
        return resolveString(StyleKey.BACKGROUND_GRADIENT_DIRECTION);
    }

    public final Integer getBackgroundGradientStartColor() {
        return findCachedColor(StyleKey.BACKGROUND_GRADIENT_START_COLOR);
    }

    public final float getHeightRatio() {
        Float fResolveFloat = resolveFloat(StyleKey.HEIGHT_RATIO);
        // The default is 1.0, so the image is as tall as it is wide. A ratio of 0.5 on a card 300
        // wide gives an image 150 tall.
        return fResolveFloat != null ? fResolveFloat.floatValue() : 1.0f;
    }

    /** The card's image, whose height is the card's height ratio times its width. */
    public final CardImageStyle getImageStyle() {
        return new CardImageStyle(getHeightRatio());
    }

    public LocalImageResource getCornerImage() {
        String string = resolveString(StyleKey.CORNER_IMAGE);
        // With no CORNER_IMAGE name there is no corner image; otherwise the remote config resolves
        // the name.
        if (string == null) {
            return null;
        }
        return getRemoteConfig().resolveImage(string);
    }

    public final boolean showGradient() {
        Boolean zResolveBoolean = resolveBoolean(StyleKey.SHOW_GRADIENT);
        // The gradient is off unless the style turns it on.
        return zResolveBoolean == null ? false : zResolveBoolean.booleanValue();
    }

    public final boolean showShroud() {
        Boolean zResolveBoolean = resolveBoolean(StyleKey.SHOW_SHROUD);
        // The shroud is on unless the style turns it off.
        return zResolveBoolean == null ? true : zResolveBoolean.booleanValue();
    }

    public final int getShroudColor() {
        Integer numFindCachedColor = findCachedColor(StyleKey.SHROUD_COLOR);
        // The fallback is a fixed color string, used when SHROUD_COLOR has no cached color.
        return numFindCachedColor != null ? numFindCachedColor.intValue() : Color.parseColor("#33000000");
    }

    public boolean useArticleImage() {
        Boolean zResolveBoolean = resolveBoolean(StyleKey.USE_ARTICLE_IMAGE);
        // Defaults to true here; CompactChannelCard overrides this with a default of false.
        return zResolveBoolean == null ? true : zResolveBoolean.booleanValue();
    }
}
