package app.feed.cell.article;

import app.article.context.ScreenContext;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * Social cell carrying edit and stop icons.
 */
public final class EditableCell extends SocialCell {

    @NotNull
    public final IconType editAction;
    @NotNull
    public final IconType stopAction;
    public final int iconColor;
    /** iconColor, and the stop icon over a post in progress, under the names ArticleItemBinding2 reads. */
    public final int iconTint;
    @NotNull
    public final IconType progressIcon;
    /** The comment button's icon and the badge (the video icon, as on the article cells). */
    @NotNull
    public final IconType commentIcon = IconType.COMMENTS;
    @NotNull
    public final IconType badgeIcon = mediaType;

    public EditableCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, null);
        this.editAction = IconType.EDIT;
        this.stopAction = IconType.STOP;
        // The icon colour is resolved once, at construction, from ICON_COLOR.
        this.iconColor = resolveColor(StyleKey.ICON_COLOR);
        this.iconTint = this.iconColor;
        this.progressIcon = this.stopAction;
    }

    /*
     * The reporter post's styling under the names ArticleItemBinding2 reads: the body is the
     * post's text (body casing), the footer its title (title casing); "capitalized" is the lower
     * case flag, as setStyledText takes it.
     */
    public boolean isBodyUppercase() {
        return isUpperCaseBody();
    }

    public boolean isBodyCapitalized() {
        return isLowerCaseBody();
    }

    public boolean isFooterUppercase() {
        return isUpperCaseTitle();
    }

    public boolean isFooterCapitalized() {
        return isLowerCaseTitle();
    }

    public TextStyle getFooterStyle() {
        return getTitleTextStyle();
    }

    public TextStyle getAuthorStyle() {
        return buildAuthorStyle();
    }

    public TextStyle getDateStyle() {
        return buildDateStyle();
    }

    /** The author's avatar until (or without) a picture. */
    public LocalImageResource getAvatarPlaceholder() {
        return IconType.PROFILE_PICTURE.getIcon();
    }

    /** The tool bar is enabled when the style places any item in it. */
    public boolean isToolbarEnabled() {
        return !getLeftItems().isEmpty() || !getRightItems().isEmpty();
    }

    public int getMediaRadius() {
        return getCornerRadius();
    }

    public int getContentBackground() {
        return getBackgroundColor();
    }

    public int getDividerColor() {
        return getSeparatorColor();
    }
}
