/*
 * Style for comment cells. It sends meta text colour to the theme colour and text colour to the
 * comment bubble background colour, and it places itself as a comment cell inside the comments
 * view. Its getters give the cell binding its menu icon tint and its reply, date and author text
 * styles.
 */
package app.comment.cell.edit;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Theme;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CommentEditStyle extends StyleBase {
    public final IconType menuIcon;
    public final ComponentType parentConfig;
    public final ComponentType preferredPosition;

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Each pair sends lookups of its first key to its second key. So META_TEXT_COLOR resolves
        // as THEME_COLOR, and TEXT_COLOR resolves as COMMENT_BUBBLE_BACKGROUND_COLOR.
        return MapsKt.mapOf(new Pair(StyleKey.META_TEXT_COLOR, StyleKey.THEME_COLOR), new Pair(StyleKey.TEXT_COLOR, StyleKey.COMMENT_BUBBLE_BACKGROUND_COLOR));
    }

    public CommentEditStyle(ScreenContext context, Map<String, ?> map, Theme theme) {
        // The theme parameter is not passed on; the base style receives null.
        super(context, map, null);
        this.menuIcon = IconType.EDIT;
        this.preferredPosition = ComponentType.COMMENT_CELL;
        this.parentConfig = ComponentType.COMMENTS_VIEW;
    }

    /** The menu button's tint: the style's icon colour. */
    public int getMenuIconTint() {
        return getIconColor();
    }

    /** The replies label: meta text, in the theme colour (see getMappingOverrides). */
    public TextStyle getReplyTextStyle() {
        return buildMetaStyle();
    }

    public TextStyle getDateTextStyle() {
        return getCaptionStyle();
    }

    public TextStyle getAuthorTextStyle() {
        return createTextStyle(StyleKey.AUTHOR_FONT, StyleKey.AUTHOR_TEXT_COLOR);
    }

    @Override
    public ComponentType getParentConfig() {
        return this.parentConfig;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.preferredPosition;
    }
}
