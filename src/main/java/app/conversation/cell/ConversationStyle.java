package app.conversation.cell;

import android.graphics.Typeface;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Theme;
import app.ui.style.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Style for conversation rows. maxLines is fixed at 4 and the avatar is always shown.
 */
public final class ConversationStyle extends StyleBase {
    public final boolean showAvatar;
    public final int maxLines;
    public final ComponentType rowType;
    /** The avatar's corner radius: the avatar is cropped to a circle (showAvatar), so it takes none. */
    public final int statusImageRounding;

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Title font is 16 and body font is 12. Other fonts keep the base mapping.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(16.0f)), new Pair(StyleKey.BODY_FONT, Typography.Companion.create(12.0f)));
    }

    public final TextStyle createMetaTextStyle() {
        // The resolved meta font is a pair: the first value is the typeface and the second is the
        // size.
        Pair fontSpec = resolveFont(StyleKey.META_FONT);
        return new TextStyle((Typeface) fontSpec.getFirst(), -1, ((Number) fontSpec.getSecond()).floatValue());
    }

    public ConversationStyle(ScreenContext context, Map<String, ?> map, Theme theme) {
        super(context, map, null);
        this.maxLines = 4;
        this.showAvatar = true;
        this.rowType = ComponentType.CONVERSATION_ROW;
        this.statusImageRounding = 0;
    }

    /**
     * Uses the remote image named under AVATAR_FALL_BACK, with the group chat icon behind it. If
     * the key is missing or the image can't be resolved, only the icon is returned.
     */
    public final LocalImageResource createAvatarFallback() {
        LocalImageResource customImage;
        LocalImageResource iconType = IconType.GROUP_CHAT.getIcon();
        String resolveString = resolveString(StyleKey.AVATAR_FALL_BACK);
        if (resolveString == null) {
            customImage = null;
        } else {
            customImage = getRemoteConfig().resolveImage(resolveString);
        }
        if (customImage != null) {
            return LocalImageResource.withFallback(customImage, null, iconType, 1);
        }
        return iconType;
    }

    // The row's text styles under the names the swipe cell binding reads (isLowerCase and
    // isAllCaps come from StyleBase); the unread tag takes the meta font.
    public boolean isTitleLowerCase() {
        return isLowerCaseTitle();
    }

    public boolean isTitleAllCaps() {
        return isUpperCaseTitle();
    }

    public int getCellBackgroundColor() {
        return getBackgroundColor();
    }

    public TextStyle getDateStyle() {
        return buildDateStyle();
    }

    public TextStyle getTagStyle() {
        return createMetaTextStyle();
    }

    // The same under the names the auto group cell binding (ArticleItemBinding3) reads: the
    // caption is the latest message (body casing), the value the unread tag.
    public LocalImageResource getStatusImageFallback() {
        return createAvatarFallback();
    }

    public boolean isTitleUpperCase() {
        return isUpperCaseTitle();
    }

    public boolean isCaptionLowerCase() {
        return isLowerCaseBody();
    }

    public boolean isCaptionUpperCase() {
        return isUpperCaseBody();
    }

    public TextStyle getValueStyle() {
        return getTagStyle();
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.rowType;
    }
}
