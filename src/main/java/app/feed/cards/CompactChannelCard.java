package app.feed.cards;

import app.ui.style.TextStyle;

import app.article.context.ChannelContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Compact variant of the channel card. Unlike the other channel cards, it keeps BaseChannelCard's
 * mapping overrides.
 */
public final class CompactChannelCard extends BaseChannelCard {
    public final ComponentType iconType = ComponentType.CHANNEL_ICON_THUMB;
    public final ComponentType thumbType3 = ComponentType.CHANNEL_THUMB;

    /**
     * Because this takes a ChannelContext, the instanceof check in BaseChannelCard always matches.
     */
    public CompactChannelCard(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return this.iconType;
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getFallbackType() {
        return this.thumbType3;
    }

    @Override // app.feed.cards.BaseChannelCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(14.0f)));
    }

    @Override // app.feed.cards.BaseChannelCard
    public boolean useArticleImage() {
        Boolean zResolveBoolean = resolveBoolean(StyleKey.USE_ARTICLE_IMAGE);
        // Defaults to false here, while BaseChannelCard defaults to true. A card without
        // USE_ARTICLE_IMAGE shows no article image.
        return zResolveBoolean == null ? false : zResolveBoolean.booleanValue();
    }

    /*
     * The settings under the names ContextCardBinding2 reads: the focus flags are the title
     * casing (upper, lower), the divider height the corner radius, the divider size the height
     * ratio, the background spec the background image (BACKGROUND_IMAGE), selection the shadow.
     */
    public boolean isFocused() {
        return isUpperCaseTitle();
    }

    public boolean isAccessibilityFocused() {
        return isLowerCaseTitle();
    }

    public int getDividerHeightDp() {
        return getCornerRadius();
    }

    public float getDividerSize() {
        return getHeightRatio();
    }

    public boolean isTitleVisible() {
        return isShowTitle();
    }

    public String getBackgroundSpec() {
        return resolveString(StyleKey.BACKGROUND_IMAGE);
    }

    public boolean isSelected() {
        return isShadowEnabled();
    }

    public TextStyle getCardTitleTextStyle() {
        return getTitleStyle();
    }
}
