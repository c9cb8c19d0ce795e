/*
 * Defines a tool-bar cell for social posts. It prefers the SOCIAL_CELL position and falls back to
 * ARTICLE_CELL. Author and date fonts are overridden to 14 and 12, and its style key mappings
 * route author and icon styling to other keys. Its byline item lists come only from the style,
 * with no defaults, and the avatar fallback can be replaced by a remote-config image.
 */
package app.feed.cell.article;

import app.article.context.ScreenContext;
import app.feed.cell.action.ActionType;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;

public class SocialCell extends ToolBarCell {
    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.AUTHOR_FONT, Typography.Companion.create(14f)), new Pair<>(StyleKey.DATE_FONT, Typography.Companion.create(12f)));
    }

    @NotNull
    @Override
    public List<ActionType> getLeftItems() {
        List<ActionType> items = parseItemTypes(StyleKey.BYLINE_LEFT_ITEMS);
        // Unlike ToolBarCell, an absent key gives an empty list rather than [SOURCE].
        return items != null ? items : CollectionsKt.emptyList();
    }

    @NotNull
    @Override
    public List<ActionType> getRightItems() {
        List<ActionType> items = parseItemTypes(StyleKey.BYLINE_RIGHT_ITEMS);
        // An absent key gives an empty list, not the parent's DATE or AUTHOR default.
        return items != null ? items : CollectionsKt.emptyList();
    }

    @NotNull
    public final LocalImageResource getAvatarFallback() {
        // The trailing ints are Kotlin default-argument masks.
        LocalImageResource fallback = new LocalImageResource("avatar_fallback", null, 2);
        // With no configured name, the remote config is not queried and the bundled fallback is
        // returned.
        String fallbackAvatar = resolveString(StyleKey.AVATAR_FALL_BACK);
        LocalImageResource override = fallbackAvatar == null ? null : getRemoteConfig().getImage(fallbackAvatar);
        // A remote image that is found is wrapped with the bundled image as its fallback.
        return override != null ? LocalImageResource.withFallback(override, null, fallback, 1) : fallback;
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Replaces ToolBarCell's map rather than extending it, so it repeats the tool-bar icon
        // color entry and adds the author font and author text color pairs.
        return MapsKt.mapOf(new Pair<>(StyleKey.TOOL_BAR_ICON_COLOR, StyleKey.TEXT_COLOR), new Pair<>(StyleKey.AUTHOR_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.AUTHOR_TEXT_COLOR, StyleKey.THEME_COLOR));
    }

    @NotNull
    @Override
    public ComponentType getPreferredPosition() {
        return socialCellType;
    }

    @NotNull
    @Override
    public ComponentType getFallbackType() {
        return articleCellType;
    }

    @NotNull
    public final ComponentType articleCellType;
    @NotNull
    public final ComponentType socialCellType;

    public SocialCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, theme);

        this.articleCellType = ComponentType.ARTICLE_CELL;
        this.socialCellType = ComponentType.SOCIAL_CELL;
    }
}
