/*
 * Styles one profile row. It reports the PROFILE_ROW component type and maps header text colour to
 * the theme colour. It overrides the header, title and body fonts, and it supplies an avatar
 * fallback image that the style can replace with an image from remote config. The subtitle field
 * name is resolved lazily from the style. The accessors build their maps and images again on each
 * call.
 */
package app.profile.list;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;
import kotlin.LazyKt;

public final class ProfileRowScreen extends StyleBase {
    public final Lazy subtitle;

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.PROFILE_ROW;
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        StyleKey textColorKey = StyleKey.HEADER_TEXT_COLOR;
        StyleKey themeColorKey = StyleKey.THEME_COLOR;
        return MapsKt.mapOf(new Pair<>(textColorKey, themeColorKey));
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Three overrides: header 13/19/22, title 10/16/20 and body 8/12/16.
        Pair[] pairs = new Pair[3];
        StyleKey headerKey = StyleKey.HEADER_FONT;
        Typography headerFont = new Typography(13.0F, 19.0F, 22.0F);
        pairs[0] = new Pair<>(headerKey, headerFont);
        StyleKey titleKey = StyleKey.TITLE_FONT;
        Typography titleFont = new Typography(10.0F, 16.0F, 20.0F);
        pairs[1] = new Pair<>(titleKey, titleFont);
        StyleKey bodyKey = StyleKey.BODY_FONT;
        Typography bodyFont = new Typography(8.0F, 12.0F, 16.0F);
        pairs[2] = new Pair<>(bodyKey, bodyFont);
        return MapsKt.mapOf(pairs);
    }

    public final LocalImageResource getAvatarFallbackIcon() {
        // The built-in fallback image, used when the style names no image or remote config finds
        // none.
        LocalImageResource fallbackIcon = new LocalImageResource("avatar_fallback", null, 2);
        String fallBackIconName = this.resolveString(StyleKey.AVATAR_FALL_BACK);
        LocalImageResource remoteConfigAvatar;
        // With no name in the style, remote config is not consulted at all.
        if (fallBackIconName == null) {
            remoteConfigAvatar = null;
        } else {
            // The lookup may return null, in which case the built-in image is used.
            remoteConfigAvatar = this.getRemoteConfig().findImage(fallBackIconName);
        }

        // When an image is found, LocalImageResource.copy is given that image together with the
        // built-in fallback; otherwise the built-in image is returned as is.
        return remoteConfigAvatar != null ? LocalImageResource.copy(remoteConfigAvatar, null, fallbackIcon, 1) : fallbackIcon;
    }

    /** The avatar fallback under the name the person row binding reads it by. */
    public final LocalImageResource getFallbackImage() {
        return getAvatarFallbackIcon();
    }

    public ProfileRowScreen(ScreenContext context, Map<String, ? extends Object> styleMap, Theme theme) {
        super(context, styleMap, null);
        Intrinsics.checkNotNullParameter(context, "context");

        final class SubtitleLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The style key is read on the first access to subtitle and the result is kept.
                return ProfileRowScreen.this.resolveString(StyleKey.SUBTITLE_FIELD);
            }

            public SubtitleLoader() {
                super(0);
            }
        }
        this.subtitle = LazyKt.lazy(new SubtitleLoader());
    }
}
