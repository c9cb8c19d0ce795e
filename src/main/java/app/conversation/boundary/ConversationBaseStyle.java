/*
 * Base style for conversation message cells, extended by ConversationAltStyle. It sets the sizes
 * of the title, body, meta and author fonts and exposes the text styles, colours and icons that
 * message bindings read, each resolved through StyleBase by StyleKey. Icon and colour fields are
 * read once at construction, while each text-style getter builds a new TextStyle on every call.
 * The avatar placeholder prefers a remotely configured image and falls back to a bundled one.
 */
package app.conversation.boundary;

import android.graphics.Typeface;

import app.article.context.ScreenContext;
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

public class ConversationBaseStyle extends StyleBase {
    public final IconType type;
    public final int titleColor;

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Sizes: title 13, body 14, meta 10, author 11.
        return MapsKt.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(13.0f)), new Pair(StyleKey.BODY_FONT, Typography.Companion.create(14.0f)), new Pair(StyleKey.META_FONT, Typography.Companion.create(10.0f)), new Pair(StyleKey.AUTHOR_FONT, Typography.Companion.create(11.0f)));
    }

    public final TextStyle createBodyStyle() {
        String fontName = resolveFontName(StyleKey.BODY_FONT);
        // The typeface is looked up by font name in the preferences. If none is found it becomes
        // Typeface.DEFAULT, so TextStyle always gets a typeface.
        Typeface typeface = this.context.getPreferences().getTypeface(fontName);
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        // The size here is a fixed 60, not the 14 that the body font override sets.
        return new TextStyle(typeface, resolveColor(StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR), 60.0f);
    }

    /** The reply row's icon (the REPLY icon of {@link #type}). */
    public final IconType repliesIcon;
    public final int iconColor;

    /** The bar beside a quoted message takes the theme colour. */
    public final int getQuoteBarColor() {
        return getAccentColor();
    }

    public final TextStyle getRepliesLabelStyle() {
        return getMetaTextStyle();
    }

    public final LocalImageResource getAvatarPlaceholder() {
        return createAvatarFallbackStyle();
    }

    /** The icon beside the reply label. */
    public final IconType iconType = IconType.REPLY;
    public final IconType avatarIcon = IconType.USER;
    /**
     * This field initializer runs after super() and before the constructor body, so getIconColor
     * reads the base style as it stands once StyleBase is set up.
     */
    public final int iconTint = getIconColor();

    public final TextStyle getReplyTextStyle() {
        return getTextStyle(StyleKey.META_FONT, StyleKey.THEME_COLOR);
    }

    public final TextStyle getSubtitleTextStyle() {
        return getMetaTextStyle();
    }

    public final TextStyle getDateTextStyle() {
        return buildDateStyle();
    }

    /** The date header's pill takes the separator colour. */
    public final int getDateHeaderTint() {
        return getSeparatorColor();
    }

    /** The text of a message whose quote is cut short, in the highlight colour. */
    public final TextStyle getReplyingTextStyle() {
        return getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR);
    }

    /** Own message text holding a link, in the highlight colour. */
    public final TextStyle getHighlightedTextStyle() {
        return getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR);
    }

    /** Text of the current user's own messages (primary bubble). */
    public final TextStyle getOwnTextStyle() {
        return getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR);
    }

    public ConversationBaseStyle(ScreenContext context, Map<String, ?> map, Theme theme) {
        super(context, map, theme);
        this.type = IconType.REPLY;
        // repliesIcon takes the same REPLY icon that the line above assigns to type.
        this.repliesIcon = this.type;
        this.iconColor = getIconColor();
        this.titleColor = resolveColor(StyleKey.TITLE_TEXT_COLOR);
    }

    public final LocalImageResource createAvatarFallbackStyle() {
        LocalImageResource customImage;
        LocalImageResource localImageResource = new LocalImageResource("avatar_fallback", null, 2);
        String resolveString = resolveString(StyleKey.AVATAR_FALL_BACK);
        // With no AVATAR_FALL_BACK string there is no remote lookup. resolveImage can also return
        // null, and both cases end in the bundled image.
        if (resolveString == null) {
            customImage = null;
        } else {
            customImage = getRemoteConfig().resolveImage(resolveString);
        }
        if (customImage != null) {
            // The remote image is wrapped with the bundled avatar_fallback as its fallback.
            return LocalImageResource.withFallback(customImage, null, localImageResource, 1);
        }
        return localImageResource;
    }
}
