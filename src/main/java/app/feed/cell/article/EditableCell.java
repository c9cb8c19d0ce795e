package app.feed.cell.article;

import app.article.context.ScreenContext;
import app.ui.style.IconType;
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

    public EditableCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, null);
        this.editAction = IconType.EDIT;
        this.stopAction = IconType.STOP;
        // The icon colour is resolved once, at construction, from ICON_COLOR.
        this.iconColor = resolveColor(StyleKey.ICON_COLOR);
    }
}
