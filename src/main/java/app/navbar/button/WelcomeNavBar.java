/*
 * Style for the welcome view. It fixes the body and title fonts, resolves an avatar fallback image
 * and reads whether labels are hidden.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public class WelcomeNavBar extends StyleBase {
    public final ComponentType barType = ComponentType.WELCOME_VIEW;

    public WelcomeNavBar(ScreenContext context) {
        super(context, null, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Fixed Typography values are supplied for exactly two keys, body font and title font.
        return MapsKt.mapOf(new Pair<>(StyleKey.BODY_FONT, new Typography(10.0f, 12.0f, 14.0f)), new Pair<>(StyleKey.TITLE_FONT, new Typography(12.0f, 16.0f, 20.0f)));
    }

    @Override
    public ComponentType getPreferredPosition() {
        // Always the welcome-view component type, which is set once in the field.
        return this.barType;
    }

    public final LocalImageResource getAvatarFallbackItem() {
        // The built-in "avatar_fallback" resource is returned when the style names no image or
        // remote config has no image by that name. Otherwise the found image is copied with this
        // built-in resource set as its second field.
        LocalImageResource localImageResource = new LocalImageResource("avatar_fallback", null, 2);
        String resolveString = resolveString(StyleKey.AVATAR_FALL_BACK);
        LocalImageResource findImage = resolveString != null ? getRemoteConfig().findImage(resolveString) : null;
        return findImage != null ? LocalImageResource.copy$default(findImage, null, localImageResource, 1) : localImageResource;
    }

    public final boolean shouldHideLabels() {
        // An unset HIDE_LABELS value counts as false, so labels show by default.
        Boolean resolveBoolean = resolveBoolean(StyleKey.HIDE_LABELS);
        if (resolveBoolean != null) {
            return resolveBoolean.booleanValue();
        }
        return false;
    }
}
